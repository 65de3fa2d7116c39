/*
 * Keeps the box animating by starting the stored animation again on the animated box view each
 * time an animation ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.MagicActivity;

public class MagicLoopAnimationListener implements Animation.AnimationListener {

    final MagicActivity activity;
    /**
     * The animation that gets restarted; if this listener is attached to that same animation, it
     * loops until the listener is removed.
     */
    final Animation animation;

    public MagicLoopAnimationListener(MagicActivity activity, final Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        MagicActivity.getAnimatedBoxView(activity).startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
