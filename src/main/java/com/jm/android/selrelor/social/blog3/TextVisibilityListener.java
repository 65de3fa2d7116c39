package com.jm.android.selrelor.social.blog3;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.controls.TextMoreLineView;

final class TextVisibilityListener implements TextMoreLineView.OnTrancationFinishedListener {
    final TextView view;

    TextVisibilityListener(TextView view) {
        this.view = view;
    }

    /**
     * The view shows only when the text was truncated, and
     * otherwise takes no layout space.
     */
    @Override
    public void onFinished(boolean isTranced, String str) {
        this.view.setVisibility(isTranced?View.VISIBLE:View.GONE);
    }
}
