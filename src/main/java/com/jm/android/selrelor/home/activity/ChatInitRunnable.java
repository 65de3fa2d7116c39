/*
 * Initialises the JmChatIM singleton with the application-wide context and the argument true
 * whenever this runnable is run, on whichever thread runs it.
 */
package com.jm.android.selrelor.home.activity;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.selrelor.SelreLorApplication;

class ChatInitRunnable implements Runnable {
    final StartActivity activity;

    ChatInitRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JmChatIM.getInstance(SelreLorApplication.appContext).init(true);
    }
}
