/*
 * Shows the message centre in one ListView: an optional horizontal box group, the message-type
 * entries, then recent IM conversations. The presenter owns all of this data. Each resume asks it
 * for the box types, and every change arrives through onListDataChanged, after which the adapter
 * is rebound to the presenter's freshly rebuilt combined list. A scroll listener requests more
 * conversation pages at the bottom of the list. Taps open a chat or route to a box page, and long
 * presses offer deletion.
 */
package com.jm.android.selrelor.usercenter.fragment.chatlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.BindView;

import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.usercenter.adapterItems.MessageBoxChatItem;
import com.jm.android.selrelor.usercenter.adapterItems.MessageBoxItem;
import com.jm.android.selrelor.usercenter.adapterItems.MessageBoxVideoItem;
import com.selrelor.usercenter.component.activities.messagebox.items.SpaceItem;
import com.selrelor.usercenter.component.pojo.MessageBoxListResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 消息盒子fragment
 */
public class MessageBoxChatFragment extends UserCenterBaseFragment<MessageBoxChatPresenter> implements MessageBoxChatItem.ChatListClickListener, MessageBoxChatView {
    @BindView(R.id.empty_layout)
    View empty;

    @BindView(R.id.chat_list)
    ListView chatList;

    /**
     * Created in initPages and handed getTotalList() again on every data change.
     */
    kale.adapter.a_2 adapter;

    public interface ItemClickListener {
        void onClick(MessageBoxListResp.MessageBox item);
    }


    @Override
    public MessageBoxChatPresenter createPresenter() {
        return new MessageBoxChatPresenter();
    }

    /**
     * Read once in initPages; startIMChatActivity compares its uid against each message to find
     * the other party.
     */
    private SocialUserRsp mUserInfo;

    @Override
    protected void initPages() {
        mUserInfo = SocialEntryManager.getInstance().getUserInfo(getContext());

        adapter = new kale.adapter.a_2<Object>(getPresenter().getTotalList(), 4) {

            @Override
            public kale.adapter.item.AdapterItem createItem(Object data) {
                // The string is compared with the type names produced by getItemType below; any
                // value other than the three checked names falls through to a chat row.
                String type = data.toString();
                if ("horizontal_box".equalsIgnoreCase(type))
                    return new MessageBoxVideoItem(getContext(), listener);
                else if ("message_box".equalsIgnoreCase(type))
                    return new MessageBoxItem(getContext(), listener);
                else if ("space".equalsIgnoreCase(type))
                    return new SpaceItem(getContext());
                else
                    return new MessageBoxChatItem(getContext(), MessageBoxChatFragment.this);
            }

            @Override
            public Object getItemType(Object o) {
                // Maps each element to a type by class. A List (the horizontal_box group) becomes
                // "horizontal_box", a MessageBox becomes "message_box" and an IM becomes "chat".
                // Anything else, such as the SpaceItem.Space spacers, becomes "space".
                return o instanceof List? "horizontal_box":o instanceof MessageBoxListResp.MessageBox? "message_box":o instanceof IM? "chat":"space";
            }
        };
        chatList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the box types are refetched here; conversation reloads are driven by the
        // presenter's IM handler.
        getPresenter().queryMessageBoxList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_frag_message_chat;
    }

    @Override
    public void onListDataChanged(List<IM> list, int pageNum) {

        // Paging stops once the conversation list is empty, because the next-page listener is
        // removed. The adapter below still shows the boxes, since it reads getTotalList.
        if (list.isEmpty()) {
            chatList.setOnScrollListener(null);
        } else {
            chatList.setOnScrollListener(nextPageListener);
        }
        // ListView shows this view only while the adapter reports no items.
        chatList.setEmptyView(empty);
        adapter.setData(getPresenter().getTotalList());
        adapter.notifyDataSetChanged();
    }

    private AbsListView.OnScrollListener nextPageListener = new AbsListView.OnScrollListener() {
        // The last scroll state is stored so that onScroll pages only during a scroll. Calls that
        // arrive while the list is idle are ignored.
        int state;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            state = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once a scroll reaches the end of the list
            if (state != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount == totalItemCount) {
                getPresenter().queryNextPageMessageList();
            }
        }
    };

    @Override
    public void onItemClick(IMHeader message) {
        startIMChatActivity(message);
    }

    @Override
    public void onItemLongClick(final IMHeader item) {
        // Only the delete button acts; the cancel button gets no listener.
        showJMDialog("小美通知", "是否删除此条消息？", "删除", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().deleteMessage(item);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }, "取消", null);
    }


    private void startIMChatActivity(IMHeader im) {
        Bundle bundle = new Bundle();

        // True when the current user is the receiver, in which case the bundle carries the
        // sender's details; otherwise it carries the receiver's. Either way, the chat opens with
        // the other party.
        boolean uidIsSender = mUserInfo.uid.equals(im.receiverId);
        bundle.putString("uid", uidIsSender ? im.senderId : im.receiverId);
        bundle.putString("nickname", uidIsSender ? im.senderNickName : im.receiverNickName);
        bundle.putString("avatar", uidIsSender ? im.senderHeadUrl : im.receiverHeadUrl);
        bundle.putString("vip", uidIsSender ? im.senderVipGrade : im.receiverVipGrade);
        bundle.putString("live_grade", uidIsSender ? im.senderLiveGrade : im.receiverLiveGrade);
        bundle.putString("key_from_where", "c_page_channel_message");
        IMChatActivity.openChatForResult(getActivity(), bundle, 1000);
        EventBuilder.create("app_messagecenter_home_chat").send(getContext());
    }


    /**
     * A box tap first sends click_event_name to Sensors Data when it is set. It then routes to the
     * box's own scheme if it has one; otherwise it opens the generic message-box page with the
     * box's type fields and fp set to "news_home".
     */
    private MessageBoxChatFragment.ItemClickListener listener = new ItemClickListener() {
        @Override
        public void onClick(MessageBoxListResp.MessageBox item) {
            if(!TextUtils.isEmpty(item.click_event_name))
                AnalyticsTracker.trackSensorsEvent(item.click_event_name,null,getContext());
            if (!TextUtils.isEmpty(item.scheme)) {
                Router.create(item.scheme).start(getContext());
            }
            else {
                Bundle bundle = new Bundle();
                bundle.putString("type_name", item.type_name);
                bundle.putInt("type_id", item.type_id);
                bundle.putString("empty_text", item.empty_text);
                bundle.putString("fp", "news_home");
                Router.create("jumeimall://page/messagebox/selrelor").withExtras(bundle).start(getActivity());
            }
        }
    };
}
