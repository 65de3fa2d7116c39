/*
 * Ties chat view progress events to the hosting activity. One progress code enters the social
 * section. onShow finishes the activity, and onHide may show a first-entry dialog once.
 */
package com.jm.android.jmchat.activity;

import android.os.Build;

import com.jm.android.jmav.dialog.FirstEnterChatDialog;
import com.jm.android.jmchat.view.ChatViewCallbacks;
import com.jm.android.selrelor.social.common.SocialConfigManager;

class ChatPageCallbacks implements ChatViewCallbacks.ProgressCallbacks {

    final IMChatActivity activity;

    ChatPageCallbacks(IMChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onProgress(int progress) {
        switch (progress) {
            case -36865:
                SocialConfigManager manager = SocialConfigManager.getInstance();
                manager.enterSocial(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onShow() {
        activity.finish();
    }

    @Override
    public void onHide() {
        // The dialog is shown only if the activity is neither finishing nor destroyed. The flag is
        // cleared either way, so later hides skip it unless the flag is set again.
        if (activity.showFirstEnterDialog) {
            FirstEnterChatDialog dialog = new FirstEnterChatDialog(activity, activity.firstEnterTip);
            boolean isDestory = false;
            // isDestroyed() exists only from API 17, so older devices treat the activity as not
            // destroyed.
            if (Build.VERSION.SDK_INT >= 17) {
                isDestory = activity.isDestroyed();
            }
            if (!activity.isFinishing() && !isDestory) {
                dialog.show();
            }
            activity.showFirstEnterDialog = false;
        }
    }
}
