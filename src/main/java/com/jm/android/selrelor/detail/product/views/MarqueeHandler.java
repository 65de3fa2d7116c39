/*
 * Drives the marquee cycle on the handler's thread. Message 1 starts the slide-out animation, and
 * message 2 resets the layout's vertical offset and shows the next item.
 */
package com.jm.android.selrelor.detail.product.views;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MarqueeHandler extends Handler {

    final MarqueeAnimationView marqueeView;

    MarqueeHandler(MarqueeAnimationView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://动画结束，开始滑出动画
                marqueeView.animateOut();
                Log.i("wgl", "case 1");
                break;
            case 2://开始滑入动画
                Log.i("wgl", "case 2");
                // Clearing translationY first means the next item is shown from an unshifted
                // position, wherever the previous animation left the layout.
                marqueeView.mLLMarqueeLayout.setTranslationY(0);
                marqueeView.showNextItem();
                break;
        }
    }
}
