/*
 * Hides the soft keyboard in the question activity when the input editor reports a done or no-op
 * action.
 */
package com.jm.android.selrelor.detail.qstanswer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.util.CommonUtils2;

class EditorActionListener implements TextView.OnEditorActionListener {

    final QAnswerQustActivity activity;

    EditorActionListener(QAnswerQustActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning true consumes these two actions, and any other action id returns false so
        // default handling still runs.
        if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE){
            // The keyboard is hidden for the view that raised the action, using the activity's
            // activity field.
            CommonUtils2.hideSoftInput(activity.activity, view);
            return true;
        }
        return false;
    }

}
