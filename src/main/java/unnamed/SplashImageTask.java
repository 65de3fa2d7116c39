/*
 * Shows the splash view with the project's cover bitmap when there is one, else with the resource
 * id from getTimeImageResFor. It then makes the view visible and fades it in. The attached
 * listener sets the actions-ready flag when the fade ends.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.SelreLorProject;

public class SplashImageTask implements Runnable {
    final SelreLorProject project;

    public SplashImageTask(SelreLorProject project) {
        this.project = project;
    }

    @Override
    public void run() {
        if (SelreLorProject.getFrontCover(project) != null) {
            // This touches views, so the task has to run on the UI thread.
            SelreLorProject.getSplashView(project).setImageDrawable(new BitmapDrawable(SelreLorProject.getFrontCover(project)));
        } else {
            SelreLorProject.getSplashView(project).setImageResource(SelreLorProject.getTimeImageResFor(project));
        }
        Animation endAnim = AnimationUtils.loadAnimation(project, android.R.anim.fade_in);
        endAnim.setAnimationListener(new SplashAnimationListener(this));
        // The view is made visible before the animation starts, so the fade is actually drawn.
        SelreLorProject.getSplashView(project).setVisibility(View.VISIBLE);
        SelreLorProject.getSplashView(project).startAnimation(endAnim);
    }
}
