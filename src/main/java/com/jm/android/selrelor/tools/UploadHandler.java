/*
 * Receives UploadTask's result codes on the handler's thread. It always closes the progress dialog
 * first. On 555 it notifies the listener and shows a success toast, on 666 or 777 it shows
 * owner.message in an alert, and other codes only close the dialog.
 */
package com.jm.android.selrelor.tools;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UploadHandler extends Handler {
    final AvatarUploader owner;

    UploadHandler(AvatarUploader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        owner.activity.cancelProgressDialog();
        switch (message.what) {
            // upload succeeded
            case 555:
                owner.listener.onAvatarSuccess();
                ToastHelper.makeToast(owner.activity, "上传头像成功了哦..", Toast.LENGTH_SHORT).show();
                break;
            // server rejected the upload / request failed
            case 666:
            case 777:
                owner.activity.alertDialog(owner.message);
                break;
            default:
                break;
        }
    }
}
