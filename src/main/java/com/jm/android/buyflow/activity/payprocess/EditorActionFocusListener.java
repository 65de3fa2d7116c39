/*
 * Moves focus to the activity's code input whenever an editor action fires on the field this
 * listener is attached to.
 */
package com.jm.android.buyflow.activity.payprocess;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionFocusListener implements TextView.OnEditorActionListener {
    final PayReBindMobile2Activity activity;

    EditorActionFocusListener(PayReBindMobile2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.codeInput.setFocusable(true);
        activity.codeInput.requestFocus();
        // Returning false leaves the action unconsumed, so default editor-action handling still
        // runs.
        return false;
    }
}
