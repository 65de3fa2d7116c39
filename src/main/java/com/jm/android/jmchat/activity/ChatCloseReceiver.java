/*
 * Broadcast receiver that lets other components close the chat activity. On the close action, if
 * the activity allows closing, it copies the intent's floating-display flag and user id into the
 * activity, then finishes it.
 */
package com.jm.android.jmchat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatCloseReceiver extends BroadcastReceiver {

    final IMChatActivity activity;

    ChatCloseReceiver(IMChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "com.jmchat.close.chatview":
                // 仅在允许时响应关闭请求
                if (activity.closeEnabled) {
                    // Both values are stored before finish() is called. A missing extra leaves the
                    // flag false and the user id null.
                    activity.displayFloating = intent.getBooleanExtra("display_floating", false);
                    activity.userId = intent.getStringExtra("user_id");
                    activity.finish();
                }

                break;
            default:
                break;
        }
    }
}
