/*
 * Finishes a hide animation on a GratuityView item group.
 */
package com.jm.android.jmav.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmim.msg.base.IM;

class HideViewAnimatorListener extends AnimatorListenerAdapter {
    final GratuityView owner;
    final ViewGroup group;
    final IM im;

    HideViewAnimatorListener(GratuityView owner, ViewGroup group, IM im) {
        this.owner = owner;
        this.group = group;
        this.im = im;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Compared by identity: if the group's tag is no longer this IM, the group now shows
        // another item, so only its alpha is restored; otherwise it is hidden, emptied and made
        // transparent.
        if (group.getTag() != im) {
            group.setAlpha(1f);
        } else {
            group.setVisibility(View.INVISIBLE);
            group.removeAllViews();
            group.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
