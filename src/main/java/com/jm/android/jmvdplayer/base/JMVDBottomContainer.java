/*
 * Bottom bar that slides down out of view by its own height on hide and slides back to its resting
 * place on reset, each over 300 ms.
 */
package com.jm.android.jmvdplayer.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部容器
 */

public class JMVDBottomContainer extends LinearLayout implements JMVDBase {

    public JMVDBottomContainer(Context context) {
        super(context);
    }

    public JMVDBottomContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideWithAnimation() {
        // Animates translationY from 0 to the current height, so the bar ends fully below its
        // laid-out position; before layout the height is 0 and the bar does not move.
        ObjectAnimator.ofFloat(JMVDBottomContainer.this, "translationY", 0, JMVDBottomContainer.this.getHeight()).setDuration(300).start();
    }

    @Override
    public void reset() { // 执行显示动画
        // Always starts from the full height, wherever the bar sits now, so calling this while the
        // bar is shown makes it jump down first and then slide back up.
        ObjectAnimator.ofFloat(JMVDBottomContainer.this, "translationY", JMVDBottomContainer.this.getHeight(), 0).setDuration(300).start();
    }

    @Override
    public void hide() {
        hideWithAnimation();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
    }
}
