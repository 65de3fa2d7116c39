package com.jm.android.selrelor.social.blog3;

import android.widget.TextView;

import com.jm.android.selrelor.controls.TextMoreLineView;

final class TextVisibilityListener implements TextMoreLineView.OnTrancationFinishedListener {
    final TextView view;

    TextVisibilityListener(TextView view) {
        this.view = view;
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE. The view shows only when the text was truncated, and
     * otherwise takes no layout space.
     */
    @Override
    public void onFinished(boolean isTranced, String str) {
        this.view.setVisibility(isTranced?0:8);
    }
}
