/*
 * On any editor action in the input, makes the verification-code field focusable and focuses it.
 * Returning false leaves the action unconsumed, so default handling still runs.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.view.KeyEvent;
import android.widget.TextView;

class ReBindMobile1EditorActionListener implements TextView.OnEditorActionListener {

    final PayReBindMobile1Activity activity;

    ReBindMobile1EditorActionListener(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        this.activity.verifyCodeEditText.setFocusable(true);
        this.activity.verifyCodeEditText.requestFocus();
        return false;
    }
}
