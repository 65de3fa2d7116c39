/*
 * Runs the step posted by DelayedAnimationEndListener: it reads the presenter and view from that
 * listener and starts the presenter's hide animation on the view.
 */
package com.jm.android.selrelor.home.splash;

class DelayedAnimationTask
    implements Runnable
{
    final DelayedAnimationEndListener animationListener;

    DelayedAnimationTask(DelayedAnimationEndListener delayedanimationendlistener)
    {
        animationListener = delayedanimationendlistener;
    }

    @Override
    public void run()
    {
        animationListener.presenter.startHideAnimation(animationListener.view);
    }
}
