/*
 * Animator listener that makes a gratuity text view visible as its fade-in animation begins;
 * nothing is done when the animation ends.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

class GratuityFadeInListener extends AnimatorListenerAdapter {
    final TextView textView;
    final GratuityView gratuityOwner;

    GratuityFadeInListener(GratuityView gratuityView, TextView textView) {
        this.gratuityOwner = gratuityView;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Making the view visible at start rather than at end lets the whole fade be seen instead
        // of the text appearing only afterwards.
        textView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
