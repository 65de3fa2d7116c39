/*
 * Decides whether the bind-ID-card screen consumes an editor action. It returns true only for an
 * Enter key event, so every other action is left to the text view's default handling.
 */
package com.jm.android.buyflow.activity.paycenter;

import android.view.KeyEvent;
import android.widget.TextView;

class BindIdCardEditorActionListener implements TextView.OnEditorActionListener {
    final BindIdCardPopActivity activity;

    BindIdCardEditorActionListener(final BindIdCardPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME action buttons deliver no key event
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
