/*
 * On mute, shows the mute tip and replaces any pending message 9012 with one due two seconds
 * later.
 */
package com.jm.android.jmchat.view;

import android.view.View;

import com.jm.android.jmim.JmIMMediaHelper;

class VolumeListener implements JmIMMediaHelper.VolumeChangeListener {
    final IMChatView chatView;

    VolumeListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onMute() {
        this.chatView.muteTip.setVisibility(View.VISIBLE);
        this.chatView.uiHandler.removeMessages(9012);
        this.chatView.uiHandler.sendEmptyMessageDelayed(9012, 2000L);
    }
}
