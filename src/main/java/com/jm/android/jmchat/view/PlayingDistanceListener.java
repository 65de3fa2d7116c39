/*
 * Turns near and far events from the media helper into the chat view's nearFlag and a far tip
 * whose handling is driven by message 9011.
 */
package com.jm.android.jmchat.view;

import android.view.View;

import com.jm.android.jmim.JmIMMediaHelper;

class PlayingDistanceListener implements JmIMMediaHelper.OnPlayingDistanceListener {
    final IMChatView chatView;

    PlayingDistanceListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onNear() {
        this.chatView.nearFlag = true;
        this.chatView.uiHandler.removeMessages(9011);
        // Removing first keeps a single pending 9011. A near event sends it at once, while a far
        // event shows the tip and delays the message by two seconds.
        this.chatView.uiHandler.sendEmptyMessage(9011);
    }

    @Override
    public void onFar() {
        this.chatView.nearFlag = false;
        this.chatView.farTip.setVisibility(View.VISIBLE);
        this.chatView.uiHandler.removeMessages(9011);
        this.chatView.uiHandler.sendEmptyMessageDelayed(9011, 2000L);
    }

    @Override
    public void onLastValue() {
    }
}
