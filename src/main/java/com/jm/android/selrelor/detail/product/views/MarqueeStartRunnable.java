/*
 * Runnable whose only work is calling showNextItem on the stored marquee view when it runs.
 */
package com.jm.android.selrelor.detail.product.views;

class MarqueeStartRunnable implements Runnable {
    final MarqueeAnimationView marqueeView;

    MarqueeStartRunnable(MarqueeAnimationView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void run() {
        marqueeView.showNextItem();
    }
}
