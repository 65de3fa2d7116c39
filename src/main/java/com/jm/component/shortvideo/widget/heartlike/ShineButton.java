package com.jm.component.shortvideo.widget.heartlike;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The heart praise button. A tap toggles its checked state before the click listener runs;
 * becoming checked with animation plays a bounce.
 */
public class ShineButton extends AppCompatImageView {
    private boolean checked;
    private float topBottom;
    private OnClickListener userListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
                if (userListener != null) {
                    userListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        userListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        setSelected(checked);
        if (anim && checked) {
            AnimatorSet bounce = new AnimatorSet();
            bounce.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 0.4f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 0.4f, 1f));
            bounce.setInterpolator(new EasingInterpolator(EasingInterpolator.Ease.ELASTIC_OUT));
            bounce.setDuration(600);
            bounce.start();
        }
    }

    /** The vertical centre of the praise area, where the effect is drawn. */
    public void setTopBottom(float y) {
        topBottom = y;
    }

    public float getTopBottom() {
        return topBottom;
    }
}
