/*
 * RecyclerView adapter that keeps no data of its own: the item count and the message list are read
 * from the fragment on every call, so notifyUpdate must be called after the fragment's list
 * changes. Each row gets the same holder type, built with the fragment's activity and this
 * adapter, and binding is delegated to the holder by position.
 */
package com.jm.android.selrelor.social.index.chatlist;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;

import java.util.List;

public class SocialChatListAdapter extends RecyclerView.Adapter<SocialChatListHolder> {

    SocialChatListFragment mFragment;

    public SocialChatListAdapter(SocialChatListFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    public OnItemClickListener mOnItemClickListener;

    public void notifyUpdate(){
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The fragment's list is read on every call, so getAllLastMessages must not return null
        // here.
        return getAllLastMessages().size();
    }

    public List<IM> getAllLastMessages() {
        return mFragment.getAllLastMessages();
    }

    public static interface OnItemClickListener {
        void onItemClick(BaseViewHolder2 holder, int postion);
        void onItemLongClickListener(BaseViewHolder2 holder, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public SocialChatListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return new SocialChatListHolder(mFragment.mActivity, this);
    }

    @Override
    public void onBindViewHolder(SocialChatListHolder holder, int position) {
        holder.onBindView(position);
    }

}
