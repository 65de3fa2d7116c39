package com.jm.android.selrelor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear button only while the nickname input holds text. */
class ResetNickNameWatcher implements TextWatcher {
    final ResetNickNameActivity activity;

    ResetNickNameWatcher(ResetNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.findViewById(R.id.reset_nickname_del_tip).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
