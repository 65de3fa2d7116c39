/*
 * Runs on the handler's thread to apply the message code sent by AvatarInfoCallback, either
 * reloading the avatar image or showing an error text.
 */
package com.jm.android.selrelor.usercenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class AvatarChangeHandler extends Handler {
    final ChangeAvataActivity context;

    AvatarChangeHandler(ChangeAvataActivity avataActivity) {
        context = avataActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden for every message, including codes the switch does not handle.
        context.hideProgress();
        switch (msg.what) {
            case 0xde:
                if (context.accountInfoHandler != null) {
                    if (!TextUtils.isEmpty(context.accountInfoHandler.avatarUrl)) {
                        String photo = context.accountInfoHandler.avatarUrl;
                        context.loadImage(photo, context.avatarImage, false);
                    }
                }
                break;
            case 444:
                // mSearchText was set by the callback just before it sent 444.
                context.showErrorMessage(context.mSearchText);
                break;
            default:
                break;
        }
    }
}
