/*
 * Toggles editing of the phone field. While editing it clears focus; otherwise it requests focus
 * and moves the cursor to the end. In both cases it then toggles the soft keyboard.
 */
package com.jm.android.buyflow.views.paycenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PhoneToggleClickListener implements View.OnClickListener {

    final PayCenterPhoneInputView view;

    PhoneToggleClickListener(PayCenterPhoneInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (view.editing) {
            view.editText.clearFocus();
        } else {
            view.editText.requestFocus();
            int length = view.editText.getText().toString().length();
            // Setting the selection to the text length puts the cursor after the last character;
            // for example, 11 characters gives index 11.
            view.editText.setSelection(length);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility, which is why it runs after
        // either focus change.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        NBSEventTraceEngine.onClickEventExit();
    }
}
