/*
 * Polls the owning horizontal scroll view to detect when a fling stops. Each run compares
 * getScrollX with lastScrollX. If the value is unchanged, the state becomes IDLE, the listener is
 * told and the task removes itself. If it changed, the state becomes FLING, the listener is told,
 * lastScrollX is updated and the task reposts itself after idleCheckDelay.
 */
package com.jm.android.selrelor.home.view;

import com.jm.android.jumeisdk.SelrelorLogManager;

class FlingScrollChecker implements Runnable {
    final ScrollListenerHorizontalScrollView scrollView;

    FlingScrollChecker(ScrollListenerHorizontalScrollView view) {
        this.scrollView = view;
    }

    @Override
    public void run() {
        // Two polls idleCheckDelay apart at the same x mean scrolling ended: x=120 then 120
        // reports IDLE, while 80 then 120 reports FLING again.
        if (this.scrollView.getScrollX() == this.scrollView.lastScrollX) {
            SelrelorLogManager.getInstance().info(ScrollListenerHorizontalScrollView.TAG, "停止滚动");
            this.scrollView.scrollState = ScrollListenerHorizontalScrollView.ScrollState.IDLE;
            if (this.scrollView.listener != null) {
                this.scrollView.listener.onScrollStateChanged(this.scrollView.scrollState);
            }
            this.scrollView.handler.removeCallbacks(this);
            return;
        }
        SelrelorLogManager.getInstance().info(ScrollListenerHorizontalScrollView.TAG, "Fling。。。。。");
        this.scrollView.scrollState = ScrollListenerHorizontalScrollView.ScrollState.FLING;
        if (this.scrollView.listener != null) {
            this.scrollView.listener.onScrollStateChanged(this.scrollView.scrollState);
        }
        ScrollListenerHorizontalScrollView scrollListenerHorizontalScrollView = this.scrollView;
        // The new position must be stored before reposting, because the next run compares against
        // it.
        scrollListenerHorizontalScrollView.lastScrollX = this.scrollView.getScrollX();
        SelrelorLogManager.getInstance().info(ScrollListenerHorizontalScrollView.TAG, "currentX=" + this.scrollView.lastScrollX);
        this.scrollView.handler.postDelayed(this, this.scrollView.idleCheckDelay);
    }
}
