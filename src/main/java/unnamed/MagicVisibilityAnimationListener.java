/*
 * Restores the static box after an animation: the button and cover become VISIBLE (0) and the
 * animated box view INVISIBLE (4), reversing what MagicSwitchAnimationListener sets up.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.MagicActivity;

public class MagicVisibilityAnimationListener implements Animation.AnimationListener {

    final MagicActivity activity;

    public MagicVisibilityAnimationListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MagicActivity.getBoxButton(activity).setVisibility(0);
        MagicActivity.getBoxCoverView(activity).setVisibility(0);
        MagicActivity.getAnimatedBoxView(activity).setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
