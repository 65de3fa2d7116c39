/*
 * Hides the home layout when run by calling setHomeLayoutVisible(false) on the activity held by
 * the SecondFloorAnimationListener that posted it.
 */
package com.jm.android.selrelor.home.splash;

class SecondFloorCloseTask
    implements Runnable
{
    final SecondFloorAnimationListener animationListener;

    SecondFloorCloseTask(SecondFloorAnimationListener secondflooranimationlistener)
    {
        animationListener = secondflooranimationlistener;
    }

    @Override
    public void run()
    {
        animationListener.activity.setHomeLayoutVisible(false);
    }
}
