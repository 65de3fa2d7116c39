/*
 * Listens to the marquee slide-out animation. When it ends, it hides the marquee layout and, while
 * items remain, reads the next item's triggerTime as a delay in seconds. It then schedules message
 * 2 on handler to slide that item in.
 */
package com.jm.android.selrelor.detail.product.views;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

import com.jm.android.selrelor.detail.product.model.ActionRecord;
import com.jm.android.selrelor.tools.TextCheckUtil;

class MarqueeOutAnimatorListener implements Animator.AnimatorListener {
    final MarqueeAnimationView marqueeView;

    MarqueeOutAnimatorListener(MarqueeAnimationView marqueeView) {
        this.marqueeView = marqueeView;

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        marqueeView.mLLMarqueeLayout.setVisibility(View.GONE);
        Log.i("wgl", "runAnimationOut---onAnimationEnd---View.GONE");
        // When index equals items.size(), no item is left to show, so no further message is posted
        // and the cycle stops.
        if (marqueeView.index != marqueeView.items.size()) {
            // Items are cast to ActionRecord and triggerTime is parsed with
            // TextCheckUtil.parseInt, so "3" gives intervalTime 3 and a 3000 ms delay.
            marqueeView.intervalTime = TextCheckUtil.parseInt(((ActionRecord) marqueeView.items.get(marqueeView.index)).triggerTime);
            Log.i("wgl", "runAnimationOut---第" + marqueeView.index + "个 时间是" + String.valueOf(marqueeView.intervalTime) + "秒");
            marqueeView.handler.sendEmptyMessageDelayed(2, marqueeView.intervalTime * 1000L);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Log.i("wgl", "runAnimationOut---onAnimationCancel");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Log.i("wgl", "runAnimationOut---onAnimationRepeat");
    }

}
