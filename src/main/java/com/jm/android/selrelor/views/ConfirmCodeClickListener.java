/*
 * Positive-button handler of GetCodeImageDialog that passes the typed code to the caller's
 * callback and refuses empty input.
 */
package com.jm.android.selrelor.views;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.controls.SelreLorDialog;

class ConfirmCodeClickListener implements SelreLorDialog.OnClickListener {

    final GetCodeImageDialog dialog;
    final GetCodeImageDialog.CodeInputCallback callback;

    ConfirmCodeClickListener(GetCodeImageDialog dialog2, GetCodeImageDialog.CodeInputCallback codeInputCallback) {
        this.dialog = dialog2;
        this.callback = codeInputCallback;
    }

    @Override
    public void onClick() {
        if (this.dialog.codeEditText != null) {
            // Empty text shows a toast and skips the callback, so onCodeEntered never gets an
            // empty string from here; this keeps it distinct from the empty string
            // EmptyCodeCancelListener sends.
            if (TextUtils.isEmpty(this.dialog.codeEditText.getText().toString())) {
                Toast.makeText(this.dialog.activity, "请输入图片验证码", Toast.LENGTH_SHORT).show();
            } else {
                this.callback.onCodeEntered(this.dialog.codeEditText.getText().toString());
            }
        }
    }
}
