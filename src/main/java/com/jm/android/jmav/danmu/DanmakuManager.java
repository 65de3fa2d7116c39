/*
 * Queues barrage messages and passes them to DanmakuView in batches. addMessage wraps each message
 * in a DanmakuItem and schedules one refresh 500 ms later, and refreshScheduled keeps it to one
 * pending post. refresh empties the queue into the view, staggering the drawn items by 100 ms.
 * When the view reports a free channel, ManagerChannelListener schedules another pass if items
 * remain. onDestroy cancels the pending post and clears the queue.
 */
package com.jm.android.jmav.danmu;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.jm.android.jmav.core.im.msg.base.IM;
import com.jm.android.jmav.util.Logger;
import com.jm.android.selrelor.R;

import java.util.Deque;
import java.util.LinkedList;

public class DanmakuManager {


    final Deque<DanmakuItem> pending;
    private volatile int maxPerFrame = 3;
    private DanmakuView danmakuView;

    private Activity activity;

    private Handler handler;
    private Runnable refreshTask;

    public DanmakuManager(Activity activity) {
        pending = new LinkedList<DanmakuItem>();
        // Created with no looper argument, so it posts to the looper of the thread that builds the
        // manager.
        handler = new Handler();
        refreshTask = new RefreshTask(this);
        // The activity's layout must contain R.id.danmakuView. Otherwise findViewById returns null
        // and the next setVisibility call throws.
        danmakuView = (DanmakuView) activity.findViewById(R.id.danmakuView);
        this.activity = activity;
        danmakuView.setVisibility(View.VISIBLE);
        danmakuView.setListener(new ManagerChannelListener(this));

    }

    private boolean refreshScheduled;
    final static String TAG = DanmakuManager.class.getSimpleName();

    /**
     * Drains the whole queue in one pass. Items that fail to draw are dropped, not requeued. If
     * the view is not ready, the queue is kept.
     */
    final void refresh() {
        // Reset first, so messages added after this point can post a new refresh.
        refreshScheduled = false;
        // No retry is posted here. The next addMessage or a free channel triggers one.
        if (pending == null || pending.isEmpty() || !danmakuView.isReady()) {
            return;
        }

        Logger.debug(TAG, "refresh");

        int delay = 0;
        final int space = 100;
        while (!pending.isEmpty()) {
            DanmakuItem item = pending.pollFirst();
            // The delay grows only when an item is drawn. If the first item draws, the second
            // fails and the third draws, they start at 0 and 100.
            if (danmakuView.drawItem(item, delay)) {
                delay += space;
            }
        }
    }

    public void setDuration(int duration) {
        danmakuView.setAnimationDuration(duration);
    }


    public void onDestroy() {
        this.activity = null;
        handler.removeCallbacks(refreshTask);
        clearPending();
    }

    private void clearPending() {
        if (pending != null && !pending.isEmpty()) {
            pending.clear();
        }
    }

    public void addMessage(IM message) {
        DanmakuItem item = new DanmakuItem(activity);
        item.setMessage(message);
        enqueue(item);
        scheduleRefresh();
    }

    public void toggleVisibility() {
        if (danmakuView.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    public void hide() {
        danmakuView.setVisibility(View.GONE);
    }

    public void show() {
        danmakuView.setVisibility(View.VISIBLE);
    }

    /**
     * Repeated calls before the task runs are ignored. Three messages within 200 ms cause a single
     * refresh, 500 ms after the first.
     */
    final void scheduleRefresh() {
        if (!refreshScheduled) {
            refreshScheduled = true;
            handler.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Only adds to the queue. Unlike addMessage, it schedules no refresh.
     */
    public void enqueue(DanmakuItem item) {
        pending.add(item);
    }

}
