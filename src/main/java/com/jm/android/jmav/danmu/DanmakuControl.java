/*
 * Queues incoming IM messages as BarrageItems and feeds them to a DanmakuView. enqueue adds an
 * item to the pending deque and posts RefreshTask to a background HandlerThread 500 ms later.
 * refresh takes items from the head of the deque, asks the view for a free channel, and posts a
 * DrawTask to the main thread with a random delay. The pending deque is also the lock guarding the
 * scheduled flag, so only one refresh is queued at a time.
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

public class DanmakuControl {
	static final String TAG = DanmakuControl.class.getSimpleName();
	DanmakuView danmakuView;
	/**
	 * Inside this class it is read and changed only under its own monitor, by the caller, the
	 * background thread and release.
	 */
	final Deque<BarrageItem> pending = new LinkedList<BarrageItem>();
	Handler handler;
	private Handler mainHandler;
	private Activity activity;

	/**
	 * True from the time a RefreshTask is posted until refresh finds the queue empty or the view
	 * not ready.
	 */
	private boolean scheduled;

	private volatile int maxTries = 3;

	private Random random;

	private HandlerThread thread;

	private Runnable refreshTask;
	
	public DanmakuControl(Activity activity) {
		this.random = new Random();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.refreshTask = new RefreshTask(this);
		// Refresh work runs on this separate looper, so the sleeping loop in refresh never blocks
		// the main thread.
		this.thread = new HandlerThread("DanmuControl");
		thread.start();
		handler = new Handler(thread.getLooper());
		
		// The activity must contain a view with id danmakuView, or the following setVisibility
		// call throws.
		danmakuView = (DanmakuView) activity.findViewById(R.id.danmakuView);
		this.activity = activity;
		danmakuView.setVisibility(View.VISIBLE);
		// A layout-ready event can restart refreshing after refresh returned early because the
		// view was not ready.
		danmakuView.setListener(new ControlListener(this));
	}

	/**
	 * 把待显示的弹幕分配到空闲通道，并交给主线程绘制
	 */
	final void refresh() {
		boolean ready = danmakuView.isReady();
		synchronized (pending) {
			// Returning here clears scheduled, so a later enqueue or onLayoutReady can post a new
			// refresh.
			if (pending.isEmpty() || !ready) {
				scheduled = false;
				return;
			}
		}
		JavLogger.debug(TAG, "refresh");
		while (true) {
			BarrageItem danmaku;
			synchronized (pending) {
				if (pending.isEmpty()) {
					// Cleared under the lock so the next enqueue can schedule a new refresh.
					scheduled = false;
					return;
				}
				// The item is peeked without being removed, so one that finds no free channel
				// stays at the head and is retried in order.
				danmaku = this.pending.getFirst();
			}
			int index = danmakuView.acquireChannel(danmaku);
			if (index >= 0) {
				// Each drawn item gets its own start offset of 0 to 999 ms, which is passed on to
				// drawBarrage.
				int delay = random.nextInt(1000);
				synchronized (pending) {
					pending.remove(danmaku);
				}
				mainHandler.post(new DrawTask(this, index, danmaku, delay));
			} else {
				try {
					// With no channel free, the background thread waits 100 ms and retries the
					// same head item; the loop ends only once the queue is empty.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setScrollDuration(int millis) {
		danmakuView.setScrollDuration(millis);
	}

	
	public void release() {
		thread.quit();
		this.activity = null;
		this.handler.removeCallbacks(this.refreshTask);
		// Emptying the queue also makes a running refresh loop return at its next check.
		clearPending();
	}

	private void clearPending() {
		synchronized (pending) {
			if (!pending.isEmpty()) {
				pending.clear();
			}
		}
	}

		public void enqueue(IM message) {
			// Each item keeps the current activity as its context; after release that context is
			// null.
			BarrageItem barrage = new BarrageItem(activity);
			barrage.setMessage(message);
			addItem(barrage);
			scheduleRefresh();
	}

	/**
	 * 对外接口，显示、隐藏弹幕
	 *
	 */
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


	final void scheduleRefresh() {
		synchronized (pending) {
			if (!scheduled) {
				scheduled = true;
				// Messages enqueued before this task runs are drained by that same refresh.
				handler.postDelayed(refreshTask, 500);
			}
		}
	}


	/**
	 * Only adds the item to the queue; unlike enqueue, it does not schedule a refresh.
	 */
	public void addItem(BarrageItem item) {
		synchronized (pending) {
			pending.add(item);
		}
	}

}
