/*
 * Listens to the marquee slide-in animation. It makes the marquee layout visible when the
 * animation starts, and when it ends it schedules message 1 on mHandler so the item slides out
 * after mInterval seconds.
 */
package com.jm.android.selrelor.detail.product.views;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

class MarqueeInAnimatorListener implements Animator.AnimatorListener {

    final MarqueeAnimationView marqueeView;

    MarqueeInAnimatorListener(MarqueeAnimationView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.i("wgl", "runAnimationIn---onAnimationStart---View.VISIBLE第几个" + marqueeView.mIndex);
        marqueeView.mLLMarqueeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.i("wgl", "runAnimationIn---onAnimationEnd---1,10000");
        // mInterval is in seconds, and multiplying by 1000L does the sum in long arithmetic, so 5
        // becomes a 5000 ms delay; cancel and repeat only log.
        marqueeView.mHandler.sendEmptyMessageDelayed(1, marqueeView.mInterval * 1000L);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.i("wgl", "runAnimationIn---onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.i("wgl", "runAnimationIn---onAnimationRepeat");
    }

}
