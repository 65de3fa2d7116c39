package com.jm.android.selrelor.social.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.msg.IMHeader;
import com.jm.android.jmim.interfaces.IJmIM;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.index.chatlist.SocialChatListActivity;
import com.jm.android.selrelor.social.activity.SocialImFriendsActivity;
import com.jm.android.selrelor.social.bean.SocialUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.dialog.DeleteChatDialog;
import com.jm.android.selrelor.social.index.adapter.SocialIndexChatAdapter;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.data.ChatDataRsp;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.recyclerview.collocation.BaseViewHolder2;
import com.jm.android.jumeisdk.LeakSafeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialIndexChatFragment extends SocialIndexBaseFragment {

    public static final String NON_FRIENDS_UNREAD_COUNT = "NonFriendCount";

    public static final String NAME_NON_FRIENDS_MESSAGE = "非好友消息";

    public static final String NAME_MY_FRIENDS = "我的好友";

    public static final int REQUEST_CODE_FRIEND_MSG = 3001;
    public static final int REQUEST_CODE_NON_FRIEND_MSG = 3002;

    private static final int UPDATE_MESSAGE_PERIOD = 1000;

    /**
     * 每页检索的消息数
     */
    private static final int MSG_PAGE_SIZE = 30;


    JmChatIM mChatIM;

    Handler mIMHandler;

    LeakSafeHandler weakHandler = new LeakSafeHandler();


    int updatePeriod;

    /**
     * 从非好友消息页返回后，需要记录非好友消息数
     */
    boolean mUnreadCountZero;

    /**
     * 页码，消息(无数据库)
     */
    int indexPage = 1;

    /**
     * 页码，消息(指定的数据库页码 )
     */
    int indexPageDatabase = 1;

    /**
     * 保存消息列表，刷新Adapter
     */
    List<IM> tempAllMessage = new ArrayList<>();

    /**
     * 分页查询功能，IM消息列表界面显示，没有消息在去数据库查询
     */
    boolean isFristgetDatabase = true;


    @BindView(R.id.im_network_tip)
    View mNetworkTipView;

    SocialUserRsp mUserInfo;

    @Override
    public String getTabCode() {
        return "chat";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_social_index;
    }

    @Override
    public SocialIndexBaseAdapter createAdapter() {
        return new SocialIndexChatAdapter(this);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        mUserInfo = getUserInfo(mActivity);
        mChatIM = JmChatIM.getInstance(mActivity);

        // Slots 0 and 1 are always the fixed "my friends" and "non-friends" entries. Click
        // handling and deletion depend on these positions.
        getAllLastMessages().add(0, getMyFriendItem());
        getAllLastMessages().add(1, getNonFriendDefulatItem());
        SocialIndexChatAdapter socialIndexChatAdapter = (SocialIndexChatAdapter) mRecyclerAdapter;
        socialIndexChatAdapter.setOnItemClickListener(new SocialIndexChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder2 baseViewHolder2, int position) {
                startActivitys(position);
            }

            @Override
            public void onItemLongClickListener(BaseViewHolder2 baseViewHolder2, final int position) {
                // The two fixed entries cannot be deleted.
                if(position!=0&&position!=1){

                    deleteMessage(position);
                }
            }
        });
    }

    private void loginChatIM() {
        if (mChatIM == null) {
            return;
        }
        if (login_chat_period > LOGIN_MAX_CHAT_PERIOD) {
            weakHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mNetworkTipView != null) {
                        mNetworkTipView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            mIMHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mChatIM.login();
                }
            }, login_chat_period);
            // Starting from 0, the first call logs in at once and sets 1000; the second waits 1000
            // ms and sets (2*1000+1)*1000 = 2,001,000. That exceeds LOGIN_MAX_CHAT_PERIOD, so a
            // third call only shows the network tip and stops retrying.
            login_chat_period = (2 * login_chat_period + 1) * 1000;
        }
    }

    private static final int LOGIN_MAX_CHAT_PERIOD = 10000;  // millisecond
    int login_chat_period = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        if (event.mSelectedBaseFragment == this) {
            // Login status 3 or 4 triggers a login attempt. Any other status refreshes the list
            // and sets the tip from the connection state.
            if (mChatIM.getLoginStatus() == 4 || mChatIM.getLoginStatus() == 3) {
                loginChatIM();
            } else {
                weakHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateData(false);
                        if (mChatIM.getConnectionStatus() == IJmIM.NetworkStatus.CONNECTED) {
                            mNetworkTipView.setVisibility(View.GONE);
                        } else {
                            mNetworkTipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * 分页加载到消息列表
     */
    private void updateData(boolean hasMore) {
        if(mChatIM==null||mRecyclerAdapter==null){
            return;
        }
        // The list is built in tempAllMessage and swapped into the adapter's list in one posted
        // step, with the two fixed entries first.
        tempAllMessage.clear();

        tempAllMessage.add(getMyFriendItem());
        tempAllMessage.add(getNonFriendDefulatItem());
        // Reloads every database page up to indexPageDatabase, so the friend list reflects current
        // conversations.
        getLimitSentAndFriendsList(indexPageDatabase);
        // Set when the non-friends page returns. The stranger unread count is saved before the
        // stranger conversations are read below.
        if (mUnreadCountZero) {
            saveNonFriendCount2sp(mChatIM.getStrangerUnreadCount());
            mChatIM.notifyConversationsChanged();
            mUnreadCountZero = false;
        }
        List<IM> mNonFriListMsg = getNonFriListMsg();
        mNonFriListMsg.clear();
        mNonFriListMsg.addAll(mChatIM.getAllRecentConversations());
        if (mNonFriListMsg.size() > 0) {
            // The newest stranger conversation replaces placeholder slot 1. Its nicknames are
            // overwritten with the fixed label, so the row keeps that title.
            IMHeader nonIMHeader = (IMHeader) mNonFriListMsg.get(0);
            nonIMHeader.senderNickName = NAME_NON_FRIENDS_MESSAGE;
            nonIMHeader.receiverNickName = NAME_NON_FRIENDS_MESSAGE;
            tempAllMessage.set(1, nonIMHeader);
        }
        List<IM> mFriListMsg = getLimitMessage(hasMore);
        tempAllMessage.addAll(mFriListMsg);
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                getAllLastMessages().clear();
                getAllLastMessages().addAll(tempAllMessage);
                mRecyclerAdapter.notifyUpdate();
            }
        });
    }

    /**
     * 进入具体页面
     */
    private void startActivitys(int position) {
        // Guards against a click on a position that a refresh has already removed.
        if (position < getAllLastMessages().size()) {
            IMHeader imHeader = (IMHeader) getAllLastMessages().get(position);
            Class cls;
            Intent intent = new Intent();
            switch (position) {
                case 0:
                    cls = SocialImFriendsActivity.class;
                    intent.setClass(mActivity, cls);
                    startActivityForResult(intent, REQUEST_CODE_FRIEND_MSG);
                    break;
                case 1:
                    cls = SocialChatListActivity.class;
                    intent.setClass(mActivity, cls);
                    intent.putExtra(SocialChatListActivity.EXTRA_CHAT_LIST_TITLE, NAME_NON_FRIENDS_MESSAGE);
                    startActivityForResult(intent, REQUEST_CODE_FRIEND_MSG);
                    break;
                default:
                    startIMChatActivity(imHeader);
                    break;
            }
        }
    }

    private void startIMChatActivity(IMHeader imHeader) {
        Bundle bundle = new Bundle();
        // True when the current user is the receiver, so the peer is the sender. Every field below
        // describes the other party.
        boolean uidIsSenderId = getUid().equals(imHeader.receiverId);
        bundle.putString("uid", uidIsSenderId ? imHeader.senderId : imHeader.receiverId);
        bundle.putString("nickname", uidIsSenderId ? imHeader.senderNickName : imHeader.receiverNickName);
        bundle.putString("avatar", uidIsSenderId ? imHeader.senderHeadUrl : imHeader.receiverHeadUrl);
        bundle.putString("vip", uidIsSenderId ? imHeader.senderVipGrade : imHeader.receiverVipGrade);
        bundle.putString("live_grade", uidIsSenderId ? imHeader.senderLiveGrade : imHeader.receiverLiveGrade);
        bundle.putString("key_from_where", "c_page_channel_message");
        IMChatActivity.openChatForResult(mActivity, bundle, REQUEST_CODE_FRIEND_MSG);
    }

    Runnable updateMessageRunnable = new Runnable() {
        @Override
        public void run() {
            updatePeriod = 0;
            updateData(false);
        }
    };

    private void deleteMessage(final int position) {
        final DeleteChatDialog deleteDialog = new DeleteChatDialog(getActivity());
        deleteDialog.setOnDialogDeleteListener(new DeleteChatDialog.OnDialogDeleteListener() {
            @Override
            public void onDelete() {
                // Checked again on confirm, because updateData may have rebuilt the list while the
                // dialog was open.
                if (position < getAllLastMessages().size()) {
                    IMHeader imHeader = (IMHeader) getAllLastMessages().get(position);
                    if (mChatIM != null) {
                        mChatIM.deleteConversationAndMessages(IJmIM.JmIMType.C2C, imHeader.conversationId);
                    }
                    getAllLastMessages().remove(position);
                    mRecyclerAdapter.notifyUpdate();
                }
            }
        });
        deleteDialog.show();
    }


    @Override
    protected void onRequestData(boolean isRefresh) {
        addApiAttentionDynamic();
        // A pull-down refresh does not change indexPage or indexPageDatabase. Only load-more
        // advances the page.
        if (!isRefresh) {
            loadMore();
        }
    }

    /**
     * 上拉刷新消息
     */
    private void loadMore() {
        updateData(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIMHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Resets the login backoff, hides the tip and refreshes.
                    case 0:
                        login_chat_period = 0;
                        weakHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNetworkTipView != null) {
                                    mNetworkTipView.setVisibility(View.GONE);
                                }
                            }
                        });
                        updateData(false);
                        break;
                    // Shows the tip and schedules another login attempt under the backoff.
                    case 1:
                        weakHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNetworkTipView != null) {
                                    mNetworkTipView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        loginChatIM();
                        break;
                    case 81:
                        weakHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNetworkTipView != null) {
                                    mNetworkTipView.setVisibility(View.GONE);
                                }
                            }
                        });
                        break;
                    case 80:
                        weakHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNetworkTipView != null) {
                                    mNetworkTipView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        break;
                    case 64:
                        // Merges bursts of this message into one refresh per
                        // UPDATE_MESSAGE_PERIOD. Only the first message posts the runnable, and
                        // the runnable resets updatePeriod to 0 so the next burst can schedule
                        // again.
                        if (updatePeriod < UPDATE_MESSAGE_PERIOD) {
                            updatePeriod = UPDATE_MESSAGE_PERIOD;
                            postDelayed(updateMessageRunnable, updatePeriod);
                        }
                        break;
                    case 4096:
                    case 4097:
                        // Refreshes only while the activity's window is visible. Otherwise the
                        // list is rebuilt on the next resume.
                        if (mActivity == null || mActivity.isFinishing() ||
                                mActivity.getWindow().getDecorView().getWindowVisibility() != View.VISIBLE) {
                            return;
                        }
                        updateData(false);
                        break;
                }
            }
        };


    }

    /**
     * 根据页码分页加载数据库，每页150条记录
     */
    private void getLimitSentAndFriendsList(int indexPageDatabaseO) {
        if (indexPageDatabaseO < 1 || mChatIM == null) {
            return;
        }
        List<IM> mFriListMsg = getFriListMsg();
        mFriListMsg.clear();
        for (int i = 1; i <= indexPageDatabaseO; i++) {
            List<IM> recentConversations = mChatIM.getRecentConversations(i);
            mFriListMsg.addAll(recentConversations);
            // Database pages hold 150 records, and a shorter page is the last one. Example: asked
            // for 3 pages, page 2 returns 80, so the list holds 230 and indexPageDatabase drops to
            // 2.
            if (recentConversations.size() < 150) {
                indexPageDatabase = i;
                break;
            }
        }
    }

    /**
     * 根据指定的索引加载分页消息
     */
    private List<IM> getLimitMessage(boolean hasMore) {
        List<IM> mFriListMsg = getFriListMsg();
        // Only a load-more call advances the page. Each page adds MSG_PAGE_SIZE items, for example
        // page 2 shows 60.
        if (hasMore) {
            indexPage++;
        }
        int size1 = indexPage * MSG_PAGE_SIZE;
        int size2 = mFriListMsg.size();
        // Example: indexPage 5 gives 150 wanted. With 150 loaded and indexPageDatabase 1, database
        // page 2 is fetched and the method recurses once. isFristgetDatabase blocks a second fetch
        // until the end of the data resets it to true.
        if (size1 >= size2) {
            /**
             * 假如默认值相等，就再去数据库缓存加载最新的数据
             */
            if (mFriListMsg.size() == indexPageDatabase * 150 && isFristgetDatabase) {
                isFristgetDatabase = false;
                getLimitSentAndFriendsList(++indexPageDatabase);
                return getLimitMessage(false);
            } else {
                mHasMore = false;
                size1 = size2;
                isFristgetDatabase = true;
            }
        } else {
            mHasMore = true;
        }
        // subList is a view backed by the friend list. Callers copy it with addAll before the
        // friend list is cleared again.
        return mFriListMsg.subList(0, size1);
    }


    private IMHeader getMyFriendItem() {
        IMHeader friends = new IMHeader();
        friends.senderNickName = NAME_MY_FRIENDS;
        return friends;
    }

    private IMHeader getNonFriendDefulatItem() {
        IMHeader nonFriendsMsg = new IMHeader();
        nonFriendsMsg.senderNickName = NAME_NON_FRIENDS_MESSAGE;
        nonFriendsMsg.receiverNickName = NAME_NON_FRIENDS_MESSAGE;
        return nonFriendsMsg;
    }

    public List<IM> getFriListMsg() {
        // When mSocialIndexData is null, these getters return a new throwaway list, so writes to
        // it are lost.
        ensureNotNull();
        return mSocialIndexData != null ? mSocialIndexData.mChatDataRsp.mFriListMsg : new ArrayList<IM>();
    }

    public List<IM> getNonFriListMsg() {
        ensureNotNull();
        return mSocialIndexData != null ? mSocialIndexData.mChatDataRsp.mNonFriListMsg : new ArrayList<IM>();
    }

    public List<IM> getAllLastMessages() {
        ensureNotNull();
        return mSocialIndexData != null ? mSocialIndexData.mChatDataRsp.mAllLastMessages : new ArrayList<IM>();
    }

    /**
     * Creates any missing containers lazily, so callers can use the lists without null checks.
     */
    private void ensureNotNull() {
        if (mSocialIndexData != null) {
            if (mSocialIndexData.mChatDataRsp == null) {
                mSocialIndexData.mChatDataRsp = new ChatDataRsp();
            }
            if (mSocialIndexData.mChatDataRsp.mAllLastMessages == null) {
                mSocialIndexData.mChatDataRsp.mAllLastMessages = new ArrayList<>();
            }
            if (mSocialIndexData.mChatDataRsp.mFriListMsg == null) {
                mSocialIndexData.mChatDataRsp.mFriListMsg = new ArrayList<>();
            }
            if (mSocialIndexData.mChatDataRsp.mNonFriListMsg == null) {
                mSocialIndexData.mChatDataRsp.mNonFriListMsg = new ArrayList<>();
            }
            if (mSocialIndexData.mChatDataRsp.unReadMsgCount == null) {
                mSocialIndexData.mChatDataRsp.unReadMsgCount = new HashMap<>();
            }
        }
    }

    private SocialUserRsp getUserInfo(Context mActivity) {
        // Caches the first non-null user info for the fragment's lifetime.
        if (null == mUserInfo) {
            mUserInfo = SocialEntryManager.getInstance().getUserInfo(mActivity);
        }
        return mUserInfo;
    }

    private String getUid() {
        String uid = "";
        mUserInfo = getUserInfo(mActivity);
        if (mUserInfo != null && mUserInfo.uid != null) {
            uid = mUserInfo.uid;
        }
        return uid;
    }

    private void saveNonFriendCount2sp(long count) {
        String key = getCountKey();
        SharedPreferences sp = getContext().getSharedPreferences(NON_FRIENDS_UNREAD_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, count);
        edit.apply();
    }

    private String getCountKey() {
        String uid = getUid();
        String key = "nonFriendCount";
        // Falls back to the fixed key when no user id is available.
        if (!TextUtils.isEmpty(uid)) {
            key = uid;
        }
        return key;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the throttle so a recreated view can schedule refreshes again.
        updatePeriod = 0;
        mIMHandler.removeCallbacks(updateMessageRunnable);
        mIMHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to REQUEST_CODE_NON_FRIEND_MSG triggers saving the stranger
        // count on the next refresh.
        if (resultCode == REQUEST_CODE_NON_FRIEND_MSG) {
            mUnreadCountZero = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData(false);
        if (mChatIM != null) {
            // Registered here and unregistered in onPause, so IM messages are handled only while
            // resumed.
            mChatIM.registerHandler(mIMHandler);
        }
        // The tip shows only when disconnected and the login status is not 4.
        if (mChatIM != null && mChatIM.getConnectionStatus() == IJmIM.NetworkStatus.DISCONNECTED && mChatIM.getLoginStatus() != 4) {
            mNetworkTipView.setVisibility(View.VISIBLE);
        } else {
            mNetworkTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mChatIM.unregisterHandler(mIMHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取已保存的非好友消息数量
     */
    public static long getStrangersFriendMsgIgnoreCount(Context context) {
        long count = 0L;
        if (null != context) {
            String uid = "";
            SocialUserRsp mUserInfo = SocialEntryManager.getInstance().getUserInfo(context);
            if (mUserInfo != null && mUserInfo.uid != null) {
                uid = mUserInfo.uid;
            }
            SharedPreferences sp = context.getSharedPreferences(NON_FRIENDS_UNREAD_COUNT, Context.MODE_PRIVATE);

            // getLong throws ClassCastException when the value was stored as an int. The fallback
            // reads it as an int and rewrites it as a long, so later reads succeed.
            try {
                count = sp.getLong(uid, 0L);
            } catch (Exception e) {
                try {
                    count = sp.getInt(uid, 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong(uid, count);
                    editor.apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return count;
    }
}
