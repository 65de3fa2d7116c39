/*
 * Hides the soft keyboard when the editor action is Done or None and consumes the event; any other
 * action returns false so the default handling goes on.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.util.CommonUtils2;

class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    final QstAnswerReplyView view;
    ReplyEditorActionListener(QstAnswerReplyView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(final TextView v, int actionId,
            KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NONE) {
            CommonUtils2.hideSoftInput(view.activity, v);
            // Returning true marks the action as handled, so the editor takes no further default
            // step for it.
            return true;
        }
        return false;
    }
}
