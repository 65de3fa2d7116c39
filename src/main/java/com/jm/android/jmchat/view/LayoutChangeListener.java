/*
 * Reads keyboard show and hide from changes in the chat view's bottom edge and keeps the emoji
 * panel, input mode and scroll position in step. On every layout it writes the screen height and
 * the size of the change into shared fields of the chat view, then compares the new bottom with
 * the old one.
 */
package com.jm.android.jmchat.view;

import android.view.View;

import com.jm.android.jumeisdk.util.ScreenUtil;

class LayoutChangeListener implements View.OnLayoutChangeListener {
    final IMChatView chatView;

    LayoutChangeListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        chatView.screenHeight = ScreenUtil.getScreenHeight(chatView.getContext());
        // Example: a bottom moving from 1800 to 1200 gives 600. A bottom that grows means the
        // keyboard went away; one that shrinks means it came up.
        chatView.layoutDelta = Math.abs(bottom - oldBottom);
        if(chatView.layoutDelta != 0) {
            // A change equal to the distance between the screen height and lastKeyboardHeight is
            // ignored, with no flag or scroll update.
            if(chatView.layoutDelta == Math.abs(chatView.screenHeight - chatView.lastKeyboardHeight)) {
                return;
            }

            if(bottom > oldBottom) {
                chatView.keyboardVisible = false;
                // The keyboard closing switches layoutState to 16385 and shows the emoji layout in
                // its place only when the state is 16386.
                if(chatView.layoutState == 16386) {
                    chatView.layoutState = 16385;
                    chatView.emojiLayout.setVisibility(View.VISIBLE);
                    chatView.updateInputMode();
                }
            } else if(bottom < oldBottom) {
                chatView.keyboardVisible = true;
                chatView.hideEmojiPanel();
                chatView.updateInputMode();
            }

            chatView.scrollToLatest();
        } else if(chatView.layoutState == 16387) {
            chatView.layoutState = 16385;
            chatView.scrollToBottom();
        }
    }
}
