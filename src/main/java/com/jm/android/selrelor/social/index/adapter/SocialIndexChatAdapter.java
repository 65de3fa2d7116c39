/*
 * Shows the chat tab as a plain list with no trailing rows: every item uses the single view type
 * 64 and the count comes straight from the owning fragment's latest-message list. Click handling
 * is exposed as a public listener field that holders can read.
 */
package com.jm.android.selrelor.social.index.adapter;

import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;

import java.util.List;

public class SocialIndexChatAdapter extends SocialIndexBaseAdapter {

    public SocialIndexChatAdapter(SocialIndexBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemViewTypeExceptHeader(int position) {
        return 64;
    }

    @Override
    public int getRealItemCount() {
        return getAllLastMessages().size();
    }

    /**
     * 返回列表中全部最新消息
     */
    public List<IM> getAllLastMessages() {
        // Casts mFragment, so this adapter needs a SocialIndexChatFragment; the list is fetched on
        // each call, not cached.
        SocialIndexChatFragment fragment = (SocialIndexChatFragment) mFragment;
        return fragment.getAllLastMessages();
    }

    public OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(final BaseViewHolder2 holder, int position);
        void onItemLongClickListener(final BaseViewHolder2 holder, int position);
    }
}
