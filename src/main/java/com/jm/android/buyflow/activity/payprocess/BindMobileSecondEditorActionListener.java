/*
 * On any editor action in the second input, makes the image-code field focusable and focuses it.
 * Returning false leaves the action unconsumed, so default handling still runs.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.view.KeyEvent;
import android.widget.TextView;

class BindMobileSecondEditorActionListener implements TextView.OnEditorActionListener {

    final PayBindMobileActivity activity;

    BindMobileSecondEditorActionListener(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.imageCodeEditText.setFocusable(true);
        this.activity.imageCodeEditText.requestFocus();
        return false;
    }
}
