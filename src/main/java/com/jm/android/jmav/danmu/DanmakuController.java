/*
 * Queues incoming chat messages and feeds them to a DanmakuView as scrolling items. addMessage
 * wraps each message in a DanmuItem, appends it to a deque guarded by its own lock, and schedules
 * refreshTask on a dedicated worker thread 500 ms later. refreshQueue then drains the deque from
 * the head, asks the view for a row for each item, and posts the draw to the main thread. The
 * view's layout-ready callback also schedules a pass, so items queued before layout are picked up.
 * release stops the worker thread and empties the queue.
 */
package com.jm.android.jmav.danmu;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Random;

public class DanmakuController {
    private static final String TAG = DanmakuController.class.getSimpleName();
    private final Deque<DanmuItem> queue = new LinkedList<>();
    private Activity activity;
    private DanmakuView danmakuView;
    private volatile int pendingLimit = 3;
    /**
     * Keeps refreshTask from being posted more than once. It is cleared when refreshQueue finishes,
     * fails or finds nothing to do.
     */
    private boolean refreshPending;
    private Random random = new Random();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable refreshTask = new Runnable() {
        public void run() {
            try {
                refreshQueue();
            } catch (Exception e) {
                // Items still queued after an error stay there until the next addMessage or
                // layout-ready callback schedules another pass.
                JavLogger.debug(TAG, "refresh error!!");
                synchronized (queue) {
                    refreshPending = false;
                }
            }
        }
    };
    /**
     * The worker thread is started in the constructor. refreshQueue runs here because it sleeps in
     * a loop while it waits for a free row.
     */
    private HandlerThread workerThread = new HandlerThread("DanmuControl");
    Handler workerHandler;

    public DanmakuController(Activity activity) {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // The activity's layout must contain a DanmakuView with this id; otherwise the
        // setVisibility call below fails.
        danmakuView = (DanmakuView) activity.findViewById(R.id.danmakuView);
        this.activity = activity;
        danmakuView.setVisibility(View.VISIBLE);
        danmakuView.setListener(new DanmakuView.DanmakuListener() {
            public void onLayoutReady() {
                if (!queue.isEmpty()) {
                    scheduleRefresh();
                }
            }
        });
    }

    private void refreshQueue() {
        synchronized (queue) {
            if (queue == null || queue.isEmpty() || !danmakuView.isReady()) {
                refreshPending = false;
                return;
            }
        }
        JavLogger.debug(TAG, "refresh");
        // The head item is read without being removed, so when no row is free the same item is
        // retried every 100 ms and arrival order is kept. The loop ends only when the queue is
        // empty, and refreshPending stays true until then, so no second task is posted while it
        // runs.
        while (true) {
            final DanmuItem item;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    refreshPending = false;
                    return;
                }
                item = queue.getFirst();
            }
            final int index = danmakuView.acquireRow(item);
            if (index >= 0) {
                // The start delay is a random 0 to 999 ms, which staggers items that get rows in
                // the same pass.
                final int finalStartDelay = random.nextInt(1000);
                synchronized (queue) {
                    queue.remove(item);
                }
                // drawItem adds views, so it runs on the main thread. The row has already been
                // claimed by acquireRow before this post.
                mainHandler.post(new Runnable() {
                    public void run() {
                        danmakuView.drawItem(index, item, finalStartDelay);
                    }
                });
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
        }
    }

    public void setAnimationDuration(int mItemShowDuration) {
        danmakuView.setAnimationDuration(mItemShowDuration);
    }

    public void release() {
        workerThread.quit();
        activity = null;
        // Removes a refresh that is still waiting out its 500 ms delay.
        workerHandler.removeCallbacks(refreshTask);
        clearQueue();
    }

    private void clearQueue() {
        synchronized (queue) {
            if (queue != null && !queue.isEmpty()) {
                queue.clear();
            }
        }
    }

    public void addMessage(IM im) {
        // The activity is the item's context, and release sets that field to null, so messages are
        // expected before release.
        DanmuItem item = new DanmuItem(activity);
        item.setMessage(im);
        addItem(item);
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

    private void scheduleRefresh() {
        // The flag is checked and set under the queue lock, so callers on different threads cannot
        // both post the task.
        synchronized (queue) {
            if (!refreshPending) {
                refreshPending = true;
                workerHandler.postDelayed(refreshTask, 500);
            }
        }
    }

    public void addItem(DanmuItem item) {
        // This only queues the item. A direct caller also needs a refresh scheduled, as addMessage
        // does.
        synchronized (queue) {
            queue.add(item);
        }
    }
}
