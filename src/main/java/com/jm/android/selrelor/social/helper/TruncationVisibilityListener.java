/*
 * Shows the given text view only when a TextMoreLineView reports that its content was truncated,
 * and hides it otherwise.
 */
package com.jm.android.selrelor.social.helper;

import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.controls.TextMoreLineView;

final class TruncationVisibilityListener implements TextMoreLineView.OnTrancationFinishedListener {

    final TextView textView;

    TruncationVisibilityListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onFinished(boolean hasTruncation, String content) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space; content is not used.
        textView.setVisibility(hasTruncation ? View.VISIBLE : View.GONE);
    }
}
