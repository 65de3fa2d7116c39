/*
 * Returns the magic box screen to idle when an animation ends, by calling resetToIdle and clearing
 * the static busy flag that is shared across MagicActivity.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.MagicActivity;

public class MagicAnimationListener implements Animation.AnimationListener {

    final MagicActivity activity;

    public MagicAnimationListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.resetToIdle();
        MagicActivity.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
