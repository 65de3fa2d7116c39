/*
 * Runnable that logs the shared chat client in when it is run.
 */
package com.jm.android.selrelor.home.activity;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.SelreLorApplication;

class ChatInitTask implements Runnable {
    final StartActivity activity;

    ChatInitTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        // The chat instance is looked up from the application context, not from the held activity.
        JmChatIM.getInstance(SelreLorApplication.appContext).login(new Object[]{Boolean.valueOf(true)});
    }
}
