package com.jm.android.jmchat.view;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final IMChatView chatView;

    ScrollStateListener(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // More is loaded only when idle at item 0 with touchState 1.
        // Every other change hides the keyboard and emoji panel.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && chatView.layoutManager.findFirstVisibleItemPosition() == 0 && chatView.touchState == 1) {
            chatView.onLoadMore();
        } else {
            chatView.hideKeyboard();
            chatView.hideEmojiPanel();
            chatView.updateInputMode();
        }

    }
}
