/*
 * Picasso load callback with the same effect as CoverLoadListener. Once the image loads, it makes
 * a view visible and colours a label white. On error, both keep their earlier state.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.widget.TextView;

import com.selrelor.ui.R;

class CoverTextListener implements com.squareup.picasso.Callback {
    final JavActivity activity;
    final View view;
    final TextView textView;

    CoverTextListener(JavActivity activity, View view, TextView textView) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void onSuccess() {
        view.setVisibility(View.VISIBLE);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
    }

    @Override
    public void onError() {

    }
}
