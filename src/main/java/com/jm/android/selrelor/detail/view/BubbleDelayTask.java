package com.jm.android.selrelor.detail.view;

class BubbleDelayTask implements Runnable {

    final ShopInfoView shopView;

    BubbleDelayTask(ShopInfoView shopInfoView) {
        this.shopView = shopInfoView;
    }

    @Override
    public void run() {
        // This runs 3 seconds after a bubble shows; from then on, dismissBubble can hide it.
        shopView.bubbleDismissable = true;
    }
}
