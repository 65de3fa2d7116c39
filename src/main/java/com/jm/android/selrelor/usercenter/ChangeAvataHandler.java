/*
 * Handles AvatarUploadCallback's messages on the Looper of the thread that built it. Every message
 * hides loading first; then 222 reloads avatarImage from accountInfoHandler.avatarUrl, 444 shows
 * pendingMessage, and any other code, such as 333, does nothing more.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 上传头像回调
 */
class ChangeAvataHandler extends Handler {

    final ChangeAvataActivity activity;

    ChangeAvataHandler(final ChangeAvataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        switch (msg.what) {
            case 222:
                // Skips the reload when there is no account info or the URL is empty.
                if (activity.accountInfoHandler != null && !TextUtils.isEmpty(activity.accountInfoHandler.avatarUrl)) {
                    String updateUrl = activity.accountInfoHandler.avatarUrl;
                    activity.loadAvatar(updateUrl, activity.avatarImage, false);
                }
                break;
            case 444:
                activity.showErrorMessage(activity.pendingMessage);
                break;
        }
    }
}
