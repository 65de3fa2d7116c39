/*
 * Applies code-image results on the dialog's looper. Every handled message first hides the
 * activity's progress dialog; then 16 shows the stored image, and 17 or 18 shows a toast.
 */
package com.jm.android.selrelor.views;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.selrelor.SelreLorBaseActivity;

class CodeImageHandler extends Handler {

    final GetCodeImageDialog dialog;

    CodeImageHandler(GetCodeImageDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 16:
                this.dialog.activity.cancelProgressDialog();
                this.dialog.codeImageView.setBackgroundDrawable(this.dialog.cartCodeData.drawable);
                return;
            case 17:
            case 18:
                this.dialog.activity.cancelProgressDialog();
                // A null obj becomes "", and empty text is replaced by the fixed fallback message,
                // so the toast always has content.
                String messString = message.obj == null ? "" : message.obj.toString();
                SelreLorBaseActivity selreLorBaseActivity = this.dialog.activity;
                if (TextUtils.isEmpty(messString)) {
                    messString = "获取数据失败";
                }
                selreLorBaseActivity.showToastMsg(messString);
                return;
            // Other message codes are ignored.
            default:
                return;
        }
    }
}
