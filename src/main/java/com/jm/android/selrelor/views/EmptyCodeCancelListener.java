/*
 * Negative-button handler of GetCodeImageDialog that reports cancellation by passing an empty code
 * to the caller's callback.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.controls.SelreLorDialog;

class EmptyCodeCancelListener implements SelreLorDialog.OnClickListener {

    final GetCodeImageDialog dialog;
    final GetCodeImageDialog.CodeInputCallback callback;

    EmptyCodeCancelListener(GetCodeImageDialog dialog2, GetCodeImageDialog.CodeInputCallback codeInputCallback) {
        this.dialog = dialog2;
        this.callback = codeInputCallback;
    }

    @Override
    public void onClick() {
        // The input field only gates the call; its text is never read.
        if (this.dialog.codeEditText != null) {
            this.callback.onCodeEntered("");
        }
    }
}
