package com.jm.android.selrelor.social.index.chatlist;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations that strangers started, newest first; a row opens the chat with that person.
 * Opening the list tells the message page (result REQUEST_CODE_NON_FRIEND_MSG) that the stranger
 * messages have been seen.
 */
public class SocialChatListFragment extends Fragment {

    public Activity mActivity;
    private final List<IM> mMessages = new ArrayList<>();
    private SocialChatListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mActivity.setResult(SocialIndexChatFragment.REQUEST_CODE_NON_FRIEND_MSG);
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new SocialChatListAdapter(this);
        mAdapter.setOnItemClickListener(new SocialChatListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder2 holder, int postion) {
                if (postion < mMessages.size()) {
                    openChat((IMHeader) mMessages.get(postion));
                }
            }

            @Override
            public void onItemLongClickListener(BaseViewHolder2 holder, int postion) {
            }
        });
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMessages.clear();
        mMessages.addAll(JmChatIM.getInstance(mActivity).getAllRecentConversations());
        mAdapter.notifyUpdate();
    }

    public List<IM> getAllLastMessages() {
        return mMessages;
    }

    String getUid() {
        SocialUserRsp user = SocialEntryManager.getInstance().getUserInfo(mActivity);
        return user != null && user.uid != null ? user.uid : "";
    }

    private void openChat(IMHeader header) {
        // Every field describes the other party of the conversation.
        boolean selfIsReceiver = getUid().equals(header.receiverId);
        Bundle bundle = new Bundle();
        bundle.putString("uid", selfIsReceiver ? header.senderId : header.receiverId);
        bundle.putString("nickname", selfIsReceiver ? header.senderNickName : header.receiverNickName);
        bundle.putString("avatar", selfIsReceiver ? header.senderHeadUrl : header.receiverHeadUrl);
        bundle.putString("vip", selfIsReceiver ? header.senderVipGrade : header.receiverVipGrade);
        bundle.putString("live_grade", selfIsReceiver ? header.senderLiveGrade : header.receiverLiveGrade);
        bundle.putString("key_from_where", "c_page_channel_message");
        IMChatActivity.openChatForResult(mActivity, bundle, SocialIndexChatFragment.REQUEST_CODE_FRIEND_MSG);
    }
}
