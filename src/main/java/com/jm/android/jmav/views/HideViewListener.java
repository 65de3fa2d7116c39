/*
 * Animator listener that, once a hide animation finishes, hides a gratuity container and empties
 * it for reuse.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

class HideViewListener extends AnimatorListenerAdapter {
    final ViewGroup container;
    final GratuityView gratuityOwner;

    HideViewListener(GratuityView gratuityView, ViewGroup container) {
        this.gratuityOwner = gratuityView;
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the container's layout space, unlike GONE; its children are then removed
        // and its background reset to transparent so the next entry starts empty.
        container.setVisibility(View.INVISIBLE);
        container.removeAllViews();
        container.setBackgroundColor(Color.TRANSPARENT);
    }
}
