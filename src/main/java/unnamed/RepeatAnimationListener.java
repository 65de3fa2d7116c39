/*
 * Loops an animation by restarting it on the wake image each time it ends; the repeat and start
 * callbacks do nothing. The restart always targets getWakeImage's view, whichever view ran the
 * animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.jm.android.selrelor.WakeUpSuccActivity;

public class RepeatAnimationListener implements Animation.AnimationListener {
  final WakeUpSuccActivity activity;

  public RepeatAnimationListener(WakeUpSuccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    //动画结束，则重新播放
    WakeUpSuccActivity.getWakeImage(activity).startAnimation(animation);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
