/*
 * Shows the code field's clear button only while the field has focus and holds text; losing focus
 * hides it even when text remains, as does an empty field.
 */
package com.jm.android.selrelor.usercenter.fragment.login;

import android.text.TextUtils;
import android.view.View;

class CodesFocusListener implements View.OnFocusChangeListener {
    final LoginWithPhoneFragment fragment;

    CodesFocusListener(LoginWithPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!TextUtils.isEmpty(this.fragment.codes.getText().toString()) && hasFocus) {
            this.fragment.codesClear.setVisibility(View.VISIBLE);
        } else {
            this.fragment.codesClear.setVisibility(View.GONE);
        }
    }
}
