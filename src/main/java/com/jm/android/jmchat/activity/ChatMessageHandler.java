/*
 * Handler callback that refreshes the activity's chat view when a message with what 4369 arrives,
 * and ignores other codes.
 */
package com.jm.android.jmchat.activity;

import android.os.Handler;
import android.os.Message;

class ChatMessageHandler implements Handler.Callback {

    final IMChatActivity activity;

    ChatMessageHandler(IMChatActivity messageActivity) {
        activity = messageActivity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 4369:
                // When chatView is still null, the refresh is skipped.
                if (activity.chatView != null) {
                    activity.chatView.refresh();
                }

                break;
            default:
                break;
        }

        // Returning false means the Handler still runs its own handleMessage after this callback.
        return false;
    }
}
