/*
 * On any editor action in the first input, makes the verification-code field focusable and moves
 * focus there. Returning false leaves the action unconsumed, so default handling still runs.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.view.KeyEvent;
import android.widget.TextView;

class BindMobileFirstEditorActionListener implements TextView.OnEditorActionListener {
    final PayBindMobileActivity activity;

    BindMobileFirstEditorActionListener(PayBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.verifyCodeEditText.setFocusable(true);
        this.activity.verifyCodeEditText.requestFocus();
        return false;
    }
}
