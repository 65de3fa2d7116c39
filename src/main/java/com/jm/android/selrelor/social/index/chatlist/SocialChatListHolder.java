package com.jm.android.selrelor.social.index.chatlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmchat.time.MsgTimeUtil;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;

/**
 * A row of the stranger conversation list: the other party's avatar and name, the time of the
 * last message and the unread count.
 */
public class SocialChatListHolder extends BaseViewHolder2 {
    private final SocialChatListAdapter mAdapter;

    public SocialChatListHolder(Activity activity, SocialChatListAdapter adapter) {
        super(activity, LayoutInflater.from(activity).inflate(R.layout.item_chat_message_list, null));
        mAdapter = adapter;
    }

    public void onBindView(final int position) {
        IMHeader header = (IMHeader) mAdapter.getAllLastMessages().get(position);
        boolean selfIsSender = mAdapter.mFragment.getUid().equals(header.senderId);
        setCircleImageUrl(R.id.iv_avatar, selfIsSender ? header.receiverHeadUrl : header.senderHeadUrl);
        setText(R.id.tv_name, selfIsSender ? header.receiverNickName : header.senderNickName);
        setText(R.id.tv_time, header.getIMTime() == 0 ? "" : MsgTimeUtil.getShortTime(header.getIMTime()));
        long unread = JmChatIM.getInstance(getContext()).getUnreadCount(IJmIM.JmIMType.C2C, header.conversationId);
        TextView count = getView(R.id.tv_unread_msg_count);
        if (count != null) {
            count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            count.setText(String.valueOf(unread));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mOnItemClickListener != null) {
                    mAdapter.mOnItemClickListener.onItemClick(SocialChatListHolder.this, position);
                }
            }
        });
    }
}
