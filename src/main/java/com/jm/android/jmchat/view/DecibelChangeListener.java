/*
 * Forwards recording level changes to the chat view's UI handler as message 9013, with the level
 * in arg2; levels outside 0 to 7 become 0.
 */
package com.jm.android.jmchat.view;

import com.jm.android.jmim.JmIMMediaHelper;

class DecibelChangeListener implements JmIMMediaHelper.OnDecibelChangeListener {
    final IMChatView chatView;

    DecibelChangeListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onDecibelChanged(int level) {
        if(level < 0 || level > 7) {
            level = 0;
        }

        // Removing pending 9013 messages first keeps only the newest level queued.
        this.chatView.uiHandler.removeMessages(9013);
        this.chatView.uiHandler.obtainMessage(9013, 0, level).sendToTarget();
    }
}
