/*
 * Sets the actions-ready flag when the splash fade-in ends; StartupWaitTask checks this flag, and
 * start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.SelreLorProject;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashImageTask task;

    SplashAnimationListener(SplashImageTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SelreLorProject.setActionsReady(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
