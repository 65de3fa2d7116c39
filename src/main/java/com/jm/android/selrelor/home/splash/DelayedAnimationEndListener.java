/*
 * When an animation ends, waits two seconds and then has DelayedAnimationTask ask the presenter to
 * start the hide animation on the same view.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.animation.Animator;
import android.os.Handler;
import android.view.View;

class DelayedAnimationEndListener
    implements android.animation.Animator.AnimatorListener
{
    final HomeCardListPresenter presenter;
    final View view;

    DelayedAnimationEndListener(HomeCardListPresenter homefeedpresenter, View view1)
    {
        presenter = homefeedpresenter;
        view = view1;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    /**
     * new Handler() binds to the Looper of the thread running this callback, and Android also
     * calls onAnimationEnd after a cancel. A cancelled animation therefore still schedules the
     * hide.
     */
    @Override
    public void onAnimationEnd(Animator animator)
    {
        (new Handler()).postDelayed(new DelayedAnimationTask(this), 2000L);
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }
}
