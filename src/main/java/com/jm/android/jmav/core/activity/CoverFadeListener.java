/*
 * Picasso load callback that, once the image loads, makes a view visible, turns a label's text
 * white and has the activity fade out a cover view. On error nothing changes, so the cover stays
 * in place.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.widget.TextView;

import com.selrelor.ui.R;

class CoverFadeListener implements com.squareup.picasso.Callback {
    final JavActivity activity;
    final View view;
    final TextView textView;
    final View coverView;

    CoverFadeListener(JavActivity activity, View view, TextView textView, View coverView) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
        this.coverView = coverView;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        // The cover is handed to the activity's fadeOutView instead of being hidden at once, so it
        // disappears through the activity's fade.
        activity.fadeOutView(coverView);
    }

    @Override
    public void onError() {

    }
}
