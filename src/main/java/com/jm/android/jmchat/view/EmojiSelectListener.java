/*
 * Reacts to the emoji pager. A chosen emoji has its id appended to the view's comma-separated
 * selectedEmojiIds, and its parsed content is inserted at the input cursor. The delete key is
 * simulated on a one-shot background thread. Both actions first focus the input, with the cursor
 * at the end, when it lacks focus.
 */
package com.jm.android.jmchat.view;

import android.text.TextUtils;

import com.jm.android.jmchat.adapter.EmojiPagerAdapter;
import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.util.EmojiStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class EmojiSelectListener implements EmojiPagerAdapter.EmojiPagerListener {
    final IMChatView chatView;

    EmojiSelectListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onEmojiSelected(ChatIMEmojiRsp.Emoji emoji) {
        // Ids build up as a list, e.g. "" then "3" then "3,7"; no separator goes before the first.
        if (TextUtils.isEmpty(chatView.selectedEmojiIds)) {
            chatView.selectedEmojiIds = emoji.id;
        } else {
            chatView.selectedEmojiIds = chatView.selectedEmojiIds + "," + emoji.id;
        }
        if (!chatView.inputEditText.hasFocus()) {
            chatView.inputEditText.requestFocus();
            chatView.inputEditText.setSelection(chatView.inputEditText.getText().length());
        }

        int start = chatView.inputEditText.getSelectionStart();
        chatView.inputEditText.getText().insert(start, EmojiStore.parseEmoji(emoji.content));
    }

    @Override
    public void onDeleteClick() {
        if (!chatView.inputEditText.hasFocus()) {
            chatView.inputEditText.requestFocus();
            chatView.inputEditText.setSelection(chatView.inputEditText.getText().length());
        }
        // Each tap creates its own single-thread executor, and shutdown() lets the submitted
        // KeyDeleteTask finish before the thread is freed.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new KeyDeleteTask(this));
        executor.shutdown();
    }
}
