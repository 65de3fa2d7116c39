/*
 * Makes a GratuityView text view visible as its animation starts, so it shows for the whole
 * animation; the end callback does nothing, so the view stays visible afterward.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

class ShowTextAnimatorListener extends AnimatorListenerAdapter {
    final GratuityView owner;
    final TextView textView;

    ShowTextAnimatorListener(GratuityView owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        textView.setVisibility(View.VISIBLE);
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
