/*
 * Hides a fixed view by setting it GONE when an animation ends. The other animator callbacks do
 * nothing.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener
    implements android.animation.Animator.AnimatorListener
{
    final HomeCardListPresenter presenter;
    /**
     * This view, captured at construction, is the one hidden. The animator's own target is never
     * consulted, so the listener can be attached to an animation of any object.
     */
    final View view;

    HideOnAnimationEndListener(HomeCardListPresenter homefeedpresenter, View view1)
    {
        presenter = homefeedpresenter;
        view = view1;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    /**
     * GONE: the view leaves the layout once the animation ends. A cancel also ends in
     * this callback.
     */
    @Override
    public void onAnimationEnd(Animator animator)
    {
        view.setVisibility(View.GONE);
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
