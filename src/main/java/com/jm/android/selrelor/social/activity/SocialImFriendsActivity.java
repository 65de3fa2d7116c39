/*
 * Shows the user's IM friends as a list sorted by the first letter of each nickname's pinyin, with
 * a side letter bar for jumping and an empty-state layout that leads to the fans list. Loading
 * runs on a private HandlerThread: each onResume and each FRIENDS callback from FriendshipManager
 * posts a job that rewrites mSourceData while holding its monitor. setSourceDataLocked then
 * filters, tags and sorts that list and sends one of two messages to UIHandler on the main thread.
 * UIHandler hides the loading overlay, switches between the has-friends and no-friends layouts,
 * and passes the list to the adapter under the same lock. getImFriendsUsers and the listener post
 * to mWorkHandler, which initPages creates; onDestroy drops pending messages, unregisters the
 * listener and quits the worker thread.
 */
package com.jm.android.selrelor.social.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.adapter.ContactAdapter;
import com.jm.android.selrelor.social.bean.SocialDetailTempUserInfo;
import com.jm.android.selrelor.social.bean.SocialFriend;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.CharacterParser;
import com.jm.android.selrelor.tools.SortModelComparator;
import com.jm.android.selrelor.views.LetterView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IM好友列表页面
 */
@NBSInstrumented
public class SocialImFriendsActivity extends SelreLorBaseActivity {
    /**
     * Message codes read by UIHandler: YES shows the sorted list and NO shows the empty state.
     * Before each send, any pending message with the same code is removed, so a burst of updates
     * collapses into one redraw.
     */
    private static final int MESSAGE_PLAY_DATA_YES = 30001;
    private static final int MESSAGE_PLAY_DATA_NO = 30002;
    public NBSTraceUnit _nbs_trace;
    private ListView sortListView;
    private LetterView sideBar;
    private TextView dialog;
    private ContactAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Shared by the worker jobs, UIHandler and the click listener. The worker jobs change it only
     * while synchronized on it, and the field is never reassigned, so every block locks the same
     * object.
     */
    private List<SocialFriend> mSourceData = new ArrayList<>();

    private SortModelComparator pinyinComparator;
    private TextView mTvNoFriendsGoAdd;
    private TextView mBack;
    //有好友的parent
    private View mHasFriendsLayout;
    //没有好友的parent
    private View mNoFriendsLayout;

    /**
     * Progress overlay that initPages adds to the content root. It is shown before each load is
     * posted and hidden when UIHandler handles a result or when an update error is reported.
     */
    private View loadingDialog;
    /**
     * Request code for opening the fans list. onActivityResult only calls super, so this screen
     * takes no action on that result.
     */
    private static final int REQUEST_TOGETHER_FANS = 20009;

    /**
     * All reads from FriendshipManager, the sorting and the list rewrites run on this thread's
     * looper, off the main thread.
     */
    private HandlerThread mWorkThread; // 数据处理线程
    private Handler mWorkHandler;
    //好友列表管理者
    private FriendshipManager mFriendshipManager;
    private View mLayoutFindFriends;
    private String TAG = SocialImFriendsActivity.class.getSimpleName();

    @Override
    public int setLayoutId() {
        return R.layout.activity_social_im_friends;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every finish returns result code 3001, whether it comes from the back TextView or from
        // elsewhere.
        setResult(3001);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending YES/NO messages are dropped so no redraw reaches views after destroy.
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        // Unregistering stops new jobs from being posted. Jobs already queued are then cleared,
        // and the thread is quit.
        if (mFriendshipManager != null) {
            mFriendshipManager.removeListener(myFriendshipListener);
        }
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        if (mWorkThread != null) {
            mWorkThread.quit();
        }

    }

    /**
     * 跳转到粉丝列表添加好友
     */
    private View.OnClickListener mGoToFansListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Intent intent = new Intent(SocialImFriendsActivity.this, OwnerListActivity.class);
            intent.putExtra("owner_which", "fans");
            intent.putExtra("owner_sex", "");
            // The current user's own uid is passed, so the opened list shows that user's fans.
            String userId = SocialEntryManager.getInstance().getUserInfo(SocialImFriendsActivity.this).uid;
            intent.putExtra("owner_uid", userId);
            startActivityForResult(intent, REQUEST_TOGETHER_FANS);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @SuppressLint("HandlerLeak")
    private UIHandler mUIHandler = new UIHandler(this);

    @SuppressLint("InflateParams")
    @Override
    public void initPages() {
        // The list is emptied before the adapter is built on it, so no leftover entries are shown
        // before the first load.
        mSourceData.clear();
        mWorkThread = new HandlerThread(TAG + "workthread");
        mWorkThread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is always bound to a live looper.
        mWorkHandler = new Handler(mWorkThread.getLooper());
        mFriendshipManager = FriendshipManager.getInstance(SocialImFriendsActivity.this);
        //注册好友数据变更Listener
        mFriendshipManager.addListener(myFriendshipListener);
        sortListView = (ListView) findViewById(R.id.lv_im_friends);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new SortModelComparator();
        sideBar = (LetterView) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mTvNoFriendsGoAdd = (TextView) findViewById(R.id.textview_nofriends_goadd);
        mHasFriendsLayout = findViewById(R.id.linearlayout_hasfriends_layout);
        mNoFriendsLayout = findViewById(R.id.linearlayout_nofriends_layout);
        mBack = (TextView) findViewById(R.id.social_back);

        mLayoutFindFriends = findViewById(R.id.layout_find_friends);

        adapter = new ContactAdapter(this, mSourceData);
        sortListView.setAdapter(adapter);
        ViewGroup rootView =
                (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with no parent, hidden, and then added to the content root, so it sits over the
        // whole layout when it is made visible.
        this.loadingDialog =
                LayoutInflater.from(this).inflate(R.layout.jumeicustomprogressdlg, null);
        this.loadingDialog.setVisibility(View.GONE);
        rootView.addView(loadingDialog);

        mTvNoFriendsGoAdd.setOnClickListener(mGoToFansListener);
        mBack.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                SocialImFriendsActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // On a rapid repeat click, the exit and tracking calls still run before the
                // return, so each enter hook stays paired with an exit.
                if (DialogNetworkUtil.isFastClick()) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // Bounds check against the shared list, so a stale position after a reload opens
                // no chat.
                if (mSourceData != null && position > -1 && position < mSourceData.size()) {
                    SocialDetailTempUserInfo follow_user = mSourceData.get(position).user_info;
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", follow_user.uid);
                    bundle.putString("key_from_where", "c_page_channel_message");
                    bundle.putString("nickname", follow_user.nickname);
                    // The full avatar is used when it is present; otherwise avatar_small is sent,
                    // which may itself be null.
                    if (follow_user.avatar != null) {
                        bundle.putString("avatar", follow_user.avatar);
                    } else {
                        bundle.putString("avatar", follow_user.avatar_small);
                    }
                    bundle.putString("vip", follow_user.vip);

                    IMChatActivity.openChat(SocialImFriendsActivity.this, bundle);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter == null) {
                    return;
                }

                //该字母首次出现的位置
                int position = adapter.getPositionForSection((s.charAt(0)));
                if (position != -1) {
                    sortListView.setSelection(position);
                    dialog.setText(s);
                    dialog.setVisibility(View.VISIBLE);

                    // The pending hide is cancelled before a new one is scheduled, so the letter
                    // overlay disappears 1.5 s after the last letter change. For example, touching
                    // A and then B one second later hides it at 2.5 s, not at 1.5 s.
                    mThreadHandler.removeCallbacks(overlayThread);
                    mThreadHandler.postDelayed(overlayThread, 1500L);
                }
            }
        });
        mLayoutFindFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Statistics.sendEagleEyeEvent("c_event_click_friends_list_search_button",
                        "c_page_my_friends", System.currentTimeMillis(), "", "");
                Bundle bundle = new Bundle();
                // Opens the search home route with query_type 2 in its extras.
                bundle.putInt("query_type", 2);
                Router.create("jumeimall://page/search_home").withExtras(bundle)
                        .start(SocialImFriendsActivity.this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SocialImFriendsActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SocialImFriendsActivity.this.getClass()
                .getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation
                .activityResumeBeginIns(SocialImFriendsActivity.this.getClass().getName());
        super.onResume();
        // Reloads on every resume, so the list reflects changes made while the chat or fans
        // screens were open.
        getImFriendsUsers();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation
                .activityRestartBeginIns(SocialImFriendsActivity.this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                SocialImFriendsActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                SocialImFriendsActivity.this.getClass().getName());
        super.onStop();
    }

    private void getImFriendsUsers() {
        // Set on the main thread before posting; the worker never touches this view.
        this.loadingDialog.setVisibility(View.VISIBLE);

        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Holding the list's monitor keeps UIHandler's adapter update from running while
                // the list is cleared and refilled.
                synchronized (mSourceData) {
                    mSourceData.clear();
                    mSourceData.addAll(mFriendshipManager.getFriends());
                    JavLogger.info(TAG, "getImFriendsUsers()..." + mSourceData.size());

                    // Must run with the mSourceData lock held; each caller in this class calls it
                    // inside such a block.
                    setSourceDataLocked();
                }
            }
        });
    }

    /**
     * 设置数据操作并根据情况显示相关页面
     * 在拿到数据后调用
     */
    private void setSourceDataLocked() {
        // A null or empty list sends only NO, so the empty-state layout replaces the list.
        if (mSourceData == null || mSourceData.size() == 0) {
            mUIHandler.removeMessages(MESSAGE_PLAY_DATA_NO);
            mUIHandler.sendEmptyMessage(MESSAGE_PLAY_DATA_NO);
            return;
        }
        //根据a-z进行排序源数据
        filledData();
        // Sorting runs after filledData, so it sees only entries that have a nickname and a sort
        // letter set.
        Collections.sort(mSourceData, pinyinComparator);
        // Any queued YES is removed first, so several quick updates lead to a single adapter
        // refresh.
        mUIHandler.removeMessages(MESSAGE_PLAY_DATA_YES);
        mUIHandler.sendEmptyMessage(MESSAGE_PLAY_DATA_YES);
    }


    /**
     * 为ListView填充数据
     */
    private void filledData() {
        if (mSourceData == null || mSourceData.size() == 0) {
            return;
        }

        // Kept entries are gathered into a new list and then copied back into mSourceData, so the
        // shared object that serves as the lock is emptied and refilled in place rather than
        // replaced.
        List<SocialFriend> mSourceDataNew = new ArrayList<SocialFriend>();
        mSourceDataNew.clear();
        for (int i = 0; i < mSourceData.size(); i++) {
            SocialFriend sortModel = mSourceData.get(i);
            // Entries with no user_info or an empty nickname are dropped entirely rather than
            // placed under "#".
            if (sortModel.user_info == null || TextUtils.isEmpty(sortModel.user_info.nickname)) {
                continue;
            }

            // 汉字转换成拼音
            sortModel.setName(sortModel.user_info.nickname);
            String pinyin = characterParser.toPinyin(sortModel.user_info.nickname);
            // Only the first character of the pinyin is used. If toPinyin returned "wang", the
            // letter would be "W"; if it began with a digit or another symbol, the regex check
            // below would store "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSourceDataNew.add(sortModel);
        }
        mSourceData.clear();
        mSourceData.addAll(mSourceDataNew);
    }


    /**
     * Hides the letter overlay. It is posted through mThreadHandler, which runs on the main
     * looper, so it can touch the view.
     */
    class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            dialog.setVisibility(View.GONE);
        }
    }

    private LeakSafeHandler mThreadHandler = new LeakSafeHandler(Looper.getMainLooper());
    private OverlayRunnable overlayThread = new OverlayRunnable();

    /**
     * 好友数据变更监听
     */
    private MyFriendshipListener myFriendshipListener = new MyFriendshipListener();

    /**
     * Each callback acts only on the FRIENDS update type. It shows the overlay on the calling
     * thread and moves the list change to the worker thread.
     */
    private class MyFriendshipListener implements FriendshipManager.MemberListener {

        @Override
        public void onMemberListUpdated(final Object friends, FriendshipManager.FriendsUpdateType type) {
            JavLogger.info(TAG, "onMemberListUpdated()..." + type);
            switch (type) {
                case FRIENDS:
                    // A null list is ignored, so the overlay stays as it was and the current list
                    // remains on screen.
                    if (friends == null) {
                        return;
                    }
                    loadingDialog.setVisibility(View.VISIBLE);
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mSourceData) {
                                mSourceData.clear();
                                // Replaces the whole list with the given one, then refilters and
                                // resorts it.
                                mSourceData.addAll((List<SocialFriend>) friends);
                                setSourceDataLocked();
                            }
                        }
                    });

                    break;
            }
        }

        @Override
        public void onMemberAdded(final Object obj, FriendshipManager.FriendsUpdateType type) {
            switch (type) {
                case FRIENDS:
                    loadingDialog.setVisibility(View.VISIBLE);
                    mWorkHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mSourceData) {
                                // Duplicate check: the first entry whose user_info equals the new
                                // one's is removed, and then the new entry is appended. When
                                // nothing matches, remove(null) removes nothing unless the list
                                // holds a null element. The later sort places the new entry in its
                                // letter group.
                                SocialFriend social_friend = (SocialFriend) obj;
                                // add 前先清除重复的数据
                                SocialFriend alreadyFriend = null;
                                for (SocialFriend tmp_friend : mSourceData) {
                                    if (social_friend.user_info.equals(tmp_friend.user_info) && social_friend.user_info.equals(tmp_friend.user_info)) {
                                        alreadyFriend = tmp_friend;
                                        break;
                                    }
                                }

                                // 去除重复的
                                mSourceData.remove(alreadyFriend);
                                // 添加新的好友
                                mSourceData.add(social_friend);
                                // 刷新数据
                                setSourceDataLocked();
                            }
                        }
                    });
                    break;
            }
        }

        @Override
        public void onMemberDeleted(final Object friend, FriendshipManager.FriendsUpdateType type) {
            switch (type) {
                case FRIENDS:
                    // Only SocialFriend instances are handled. remove(Object) matches with equals,
                    // so the entry goes away only if SocialFriend equality, or identity when none
                    // is defined, finds it.
                    if (friend instanceof SocialFriend) {
                        loadingDialog.setVisibility(View.VISIBLE);
                        mWorkHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mSourceData) {
                                    // 移除被删除的好友
                                    mSourceData.remove(friend);
                                    // 刷新数据
                                    setSourceDataLocked();
                                }
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onMemberUpdateError(int errorCode) {
            // On an error the overlay is hidden and the list and layouts stay as they were.
            loadingDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Declared static, with only a weak reference to the activity, so queued messages do not keep
     * a finished activity alive. The no-argument constructor binds it to the looper of the thread
     * that builds the field.
     */
    private static class UIHandler extends Handler {
        WeakReference<SocialImFriendsActivity> weakReference;

        public UIHandler(SocialImFriendsActivity activity) {
            super();
            this.weakReference = new WeakReference<SocialImFriendsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SocialImFriendsActivity activity = this.weakReference.get();
            // Once the activity has been collected, the message is dropped without touching any
            // view.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_PLAY_DATA_YES:
                    // Hides the overlay and shows the list layout before the adapter is refreshed.
                    activity.loadingDialog.setVisibility(View.GONE);
                    activity.mHasFriendsLayout.setVisibility(View.VISIBLE);
                    activity.mNoFriendsLayout.setVisibility(View.GONE);

                    // The adapter copies the shared list under the lock, so it never reads a list
                    // the worker is changing.
                    synchronized (activity.mSourceData) {
                        // Holding the same lock as the worker jobs means the adapter reads the
                        // list only between jobs, never in the middle of a clear and refill.
                        activity.adapter.updateFriends(activity.mSourceData);
                    }
                    break;
                case MESSAGE_PLAY_DATA_NO:
                    // The empty state is shown, and the adapter keeps whatever data it last
                    // received, behind the hidden list layout.
                    activity.loadingDialog.setVisibility(View.GONE);
                    activity.mHasFriendsLayout.setVisibility(View.GONE);
                    activity.mNoFriendsLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
