/*
 * Writes a fixed debug line to Logcat on every animation frame. It reads neither the animated
 * value nor the presenter it holds.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.animation.ValueAnimator;
import android.util.Log;

class TranslationLogListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final HomeCardListPresenter presenter;

    TranslationLogListener(HomeCardListPresenter homefeedpresenter)
    {
        presenter = homefeedpresenter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        Log.d("====addUpdateListener==", "=onAnimationStart=translationY");
    }
}
