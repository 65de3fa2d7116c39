package com.jm.component.shortvideo.activities.videolist;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The "swipe up to see more" hint over the video list. Its guide animation bobs the hint up and
 * down; setUpInvisible hides the hint's content while the view keeps its place.
 */
public class UpSeeMoreView extends FrameLayout {
    private ObjectAnimator guideAnimator;

    public UpSeeMoreView(Context context) {
        super(context);
    }

    public UpSeeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpInvisible(boolean invisible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(invisible ? INVISIBLE : VISIBLE);
        }
    }

    public void startGuideAnim() {
        stopGuideAnim();
        float distance = getResources().getDisplayMetrics().density * 8;
        guideAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -distance, 0f);
        guideAnimator.setDuration(800);
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.start();
    }

    public void stopGuideAnim() {
        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        setTranslationY(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopGuideAnim();
        super.onDetachedFromWindow();
    }
}
