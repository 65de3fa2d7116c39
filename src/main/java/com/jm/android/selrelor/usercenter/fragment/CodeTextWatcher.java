/*
 * After every edit of the code field, shows the clear-code view when text remains and hides it
 * when the field is empty. Then it asks the fragment to refresh the confirm button.
 */
package com.jm.android.selrelor.usercenter.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CodeTextWatcher implements TextWatcher {

    final ImageVerifyDialogFragment fragment;

    CodeTextWatcher(ImageVerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int p1, int p2, int p3) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int p1, int p2, int p3) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visibility here depends on the text alone; CodeFocusChangeListener additionally hides
        // the view once the field loses focus.
        if (!TextUtils.isEmpty(s.toString())) {
            fragment.codeClear.setVisibility(View.VISIBLE);
        } else {
            fragment.codeClear.setVisibility(View.INVISIBLE);
        }
        fragment.updateConfirmButton();
    }
}
