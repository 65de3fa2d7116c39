/*
 * Shows the clear-code view only while the code field both has focus and holds text, and hides it
 * in every other case. INVISIBLE keeps the view's layout space, so nothing shifts.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.text.TextUtils;
import android.view.View;

class CodeFocusChangeListener implements View.OnFocusChangeListener {

    final ImageVerifyDialogFragment fragment;

    CodeFocusChangeListener(ImageVerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!TextUtils.isEmpty(fragment.mEtCode.getText().toString()) && hasFocus) {
            fragment.codeClear.setVisibility(View.VISIBLE);
        } else {
            fragment.codeClear.setVisibility(View.INVISIBLE);
        }
    }
}
