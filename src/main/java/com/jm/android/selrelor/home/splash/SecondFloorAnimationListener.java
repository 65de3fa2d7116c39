/*
 * Drives the home screen around an animation. At start the home layout is made visible. At the
 * end, SecondFloorActivity is opened with the link URL and the bean as extras, but only if the
 * card handler holds a second-floor bean with a link. One second after the end,
 * SecondFloorCloseTask hides the home layout again whether or not the activity was started.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.animation.Animator;
import android.content.Intent;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.selrelor.ImgURLActivity;
import com.jm.android.selrelor.SecondFloorActivity;
import com.jm.android.selrelor.home.activity.HomeActivity;

class SecondFloorAnimationListener
    implements android.animation.Animator.AnimatorListener
{
    final HomeActivity activity;
    final CompactImageView imageView;
    final HomeCardListPresenter presenter;

    SecondFloorAnimationListener(HomeCardListPresenter homefeedpresenter, HomeActivity homeactivity, CompactImageView compactimageview)
    {
        presenter = homefeedpresenter;
        activity = homeactivity;
        imageView = compactimageview;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if (presenter.cardHandler.secondFloorBean != null && presenter.cardHandler.secondFloorBean.link != null)
        {
            Intent intent = new Intent(activity, SecondFloorActivity.class);
            intent.putExtra(ImgURLActivity.EXTRA_URL, presenter.cardHandler.secondFloorBean.link.url);
            intent.putExtra("secondFloorBean", presenter.cardHandler.secondFloorBean);
            activity.startActivity(intent);
        }
        // Posting through the image view queues the task on the UI thread with a 1000 ms delay.
        imageView.postDelayed(new SecondFloorCloseTask(this), 1000L);
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        activity.setHomeLayoutVisible(true);
    }
}
