/*
 * Runnable that makes the input box focusable, focuses it, moves the cursor to the end of the text
 * and shows the soft keyboard.
 */
package com.jm.android.jmchat.view;

import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.selrelor.social.util.SocialUtils;

class FocusInputTask implements Runnable {
    final IMChatView chatView;

    FocusInputTask(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void run() {
        //设置焦点
        chatView.inputEditText.setFocusable(true);
        chatView.inputEditText.setFocusableInTouchMode(true);
        chatView.inputEditText.requestFocus();
        // 设置光标
        chatView.inputEditText.setSelection(chatView.inputEditText.getText().length());
        // The cast requires the view's context to be an IMChatActivity; any other context throws
        // ClassCastException.
        SocialUtils.setSoftInputVisible((IMChatActivity) chatView.getContext(), chatView.inputEditText, true);
    }
}
