package com.jm.component.shortvideo.activities.videolist.view.rednew;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A copy of the red packet icon that pops out of it when the countdown starts.
 */
public class RedNewAnimView extends AppCompatImageView {
    private ImageView realView;

    public RedNewAnimView(Context context) {
        super(context);
    }

    public RedNewAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The icon this view copies. */
    public void setAnimViewReal(ImageView realView) {
        this.realView = realView;
    }

    public void startAnim() {
        if (realView != null && realView.getDrawable() != null) {
            setImageDrawable(realView.getDrawable().getConstantState() == null
                    ? realView.getDrawable() : realView.getDrawable().getConstantState().newDrawable());
        }
        setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.6f),
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.6f),
                ObjectAnimator.ofFloat(this, "alpha", 1f, 0f));
        set.setDuration(500);
        set.start();
    }
}
