package com.jm.android.selrelor.baselib.tools;

import android.text.TextWatcher;

/**
 * TextWatcher for callers that only handle the text after it changed.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
