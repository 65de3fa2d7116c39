package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the draft: each change is set as the editor's result ("txt_content"), so the caller gets
 * the text back even when the editor is left without submitting.
 */
class ContentTextWatcher implements TextWatcher {
    private final SocialTxtContentActivity activity;

    ContentTextWatcher(SocialTxtContentActivity activity) {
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
        Intent data = new Intent();
        data.putExtra("txt_content", s.toString());
        activity.setResult(Activity.RESULT_OK, data);
    }
}
