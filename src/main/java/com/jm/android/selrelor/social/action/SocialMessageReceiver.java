/*
 * Keeps MessageHandler's tab counts in step with broadcasts. A "message_action" intent carrying a
 * MsgRsp updates the comment, attention and praise counts on tabs 0, 1 and 2. A "message_pull"
 * intent asks the handler to request fresh message data.
 */
package com.jm.android.selrelor.social.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.social.bean.MsgRsp;

import java.io.Serializable;

class SocialMessageReceiver extends BroadcastReceiver {
    final MessageHandler host;

    SocialMessageReceiver(MessageHandler messageHandler) {
        this.host = messageHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("message_action")) {
                    Serializable serializableExtra = intent.getSerializableExtra("MSG_INFO");
                    // A missing from_where reads as 1, so only intents that set it to 0 update the
                    // counts.
                    int intExtra = intent.getIntExtra("from_where", 1);
                    if ((serializableExtra instanceof MsgRsp) && intExtra == 0) {
                        MsgRsp msgRsp = (MsgRsp) serializableExtra;
                        MessageHandler.showTabCount(host, msgRsp.comment_count, 0);
                        MessageHandler.showTabCount(host, msgRsp.attention_count, 1);
                        MessageHandler.showTabCount(host, msgRsp.praise_count, 2);
                    }
                } else if (action.equals("message_pull")) {
                    host.requestMessageData();
                }
            }
        }
    }
}
