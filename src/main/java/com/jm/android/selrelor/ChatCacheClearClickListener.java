/*
 * Developer-options action that wipes all locally kept chat messages through the JmChatIM
 * singleton and confirms with a long toast; it keeps no state of its own.
 */
package com.jm.android.selrelor;

import android.widget.Toast;

import com.jm.android.jmchat.JmChatIM;
import com.selrelor.login.loginbiz.widget.SetItemLayout;

class ChatCacheClearClickListener implements SetItemLayout.OnClickEventListener {
    final DeveloperOptionsActivity activity;
    ChatCacheClearClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        JmChatIM.getInstance(activity).clearAllMessages();
        Toast.makeText(activity, "清除成功", Toast.LENGTH_LONG).show();
    }
}
