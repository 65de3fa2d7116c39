/*
 * Picasso load callback that, on a successful load, shows a view and sets a label's text to the
 * white colour resource. An error changes nothing. Unlike CoverFadeListener, it fades no cover
 * view.
 */
package com.jm.android.jmav.core.activity;

import android.view.View;
import android.widget.TextView;

import com.selrelor.ui.R;

class CoverLoadListener implements com.squareup.picasso.Callback {
    final JavActivity activity;
    final View view;
    final TextView textView;

    CoverLoadListener(JavActivity activity, View view, TextView textView1) {
        this.activity = activity;
        this.view = view;
        this.textView = textView1;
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
