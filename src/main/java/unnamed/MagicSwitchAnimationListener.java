/*
 * Switches from the static box button to the animated box view around an animation. On start the
 * start view is removed and the cover hidden; on end the button is hidden, and the animated view
 * is shown and started with the stored animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.MagicActivity;

public class MagicSwitchAnimationListener implements Animation.AnimationListener {
    final MagicActivity activity;
    final Animation animation;

    public MagicSwitchAnimationListener(MagicActivity activity, final Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 4 is INVISIBLE, which keeps the button's layout space, while the start view uses 8
        // (GONE), which removes it.
        MagicActivity.getBoxButton(activity).setVisibility(4);
        MagicActivity.getAnimatedBoxView(activity).setVisibility(0);
        MagicActivity.getAnimatedBoxView(activity).startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        MagicActivity.getStartView(activity).setVisibility(8);
        MagicActivity.getBoxCoverView(activity).setVisibility(4);
    }
}
