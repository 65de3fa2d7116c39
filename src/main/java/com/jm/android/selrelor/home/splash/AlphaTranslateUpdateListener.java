/*
 * On each animation frame, passes the animator's current float to ap.b twice: the image view gets
 * the raw value and the target view gets it plus a fixed offset. The two values therefore stay
 * exactly offsetY apart for the whole animation.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import android.animation.ValueAnimator;
import android.view.View;

import com.android.imageloadercompact.CompactImageView;

class AlphaTranslateUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final HomeCardListPresenter presenter;
    final View targetView;
    final CompactImageView imageView;
    final int offsetY;

    AlphaTranslateUpdateListener(HomeCardListPresenter homefeedpresenter, CompactImageView compactimageview, int i, View view)
    {
        presenter = homefeedpresenter;
        imageView = compactimageview;
        offsetY = i;
        targetView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator)
    {
        // The cast needs a float animator such as one made by ValueAnimator.ofFloat; an int
        // animator throws ClassCastException here.
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        android.support.v4.view.ap.b(imageView, f);
        // Example: an animated value of -40.0 with offsetY 120 gives -40.0 for the image view and
        // 80.0 for the target view.
        android.support.v4.view.ap.b(targetView, f + (float)offsetY);
    }
}
