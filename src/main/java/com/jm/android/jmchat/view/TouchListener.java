package com.jm.android.jmchat.view;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final IMChatView chatView;

    TouchListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = false;
        // Only ACTION_DOWN hides the keyboard and emoji panel and
        // consumes the event; others pass on.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            chatView.hideKeyboard();
            chatView.hideEmojiPanel();
            chatView.updateInputMode();
            intercept = true;
        }

        return intercept;
    }
}
