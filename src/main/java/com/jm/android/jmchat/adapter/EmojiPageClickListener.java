/*
 * Forwards an emoji chosen on one page of EmojiPagerAdapter to that adapter's listener. position
 * picks the page's list in emojiLists, and an index past that list's end, or a missing listener,
 * is ignored.
 */
package com.jm.android.jmchat.adapter;

import com.jm.android.jmchat.bean.response.ChatIMEmojiRsp;
import com.jm.android.jmchat.view.EmojiView;

import java.util.ArrayList;
import java.util.List;

class EmojiPageClickListener implements EmojiView.EmojiSelectListener{

    final EmojiPagerAdapter owner;
    final int position;

    EmojiPageClickListener(EmojiPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onEmojiSelected(int index) {
        List<ChatIMEmojiRsp.Emoji> es = new ArrayList<>();
        // Works on a copy of the page's list.
        es.addAll(owner.emojiLists.get(position));
        if (index < es.size() && owner.listener != null) {
            owner.listener.onEmojiSelected(es.get(index));
        }
    }

}
