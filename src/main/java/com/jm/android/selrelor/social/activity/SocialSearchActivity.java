/*
 * Runs a user search screen whose typed or launch-supplied keyword is sent to a search request,
 * alongside a recommended-users list that is reloaded on every resume. The search results and the
 * empty panel live inside a header view added to the recommendation list, so both lists scroll as
 * one. Every network and follow/unfollow callback posts a message code to the single
 * mOwnerListHandler, which dismisses the progress dialog and then updates panels or adapters on
 * the main thread. When launched with a non-empty search key, the search is deferred until
 * SocialEntryManager reports completion through mSocialInitFinishedListener. The follow buttons
 * carry their user entity as the view tag, and follow results are applied to both adapters by
 * matching uid.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.social.adapter.NewUserListAdapter;
import com.jm.android.selrelor.social.adapter.UserListAdapter;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.bean.RecommendUserRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.MListView;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
@NBSInstrumented
public class SocialSearchActivity extends SelreLorBaseActivity implements View.OnClickListener {

    /**
     * Intent extra read in initData; a non-empty value switches the screen to the prefilled,
     * auto-search path.
     */
    public static final String EXTRA_SEARCH_KEY = "search_key";

    public NBSTraceUnit _nbs_trace;

    /**
     * Holds the launch keyword after "{seize}" is replaced by "&"; being non-empty also marks that
     * the finish listener was registered, which onDestroy checks before unregistering.
     */
    private String searchKey;


    private EditText mEditSearch;
    private TextView mTvCancel;

    private TextView mHeadTv;
    private ImageView mHeadIv;

    private View mHeadView;
    private ScroolListView mRecommendLv;
    private MListView mMSearchLv;
    private UserListAdapter mRecommentAdapter;
    private NewUserListAdapter mSearchAdapter;
    /**
     * Each request first assigns a fresh empty response object here and then overwrites it with
     * the parsed result, which may be null; the handler reads it only after the matching message
     * arrives.
     */
    private RecommendUserRsp mRecommendHandler;
    private SearchUserRsp mSearchHandler;
    private String mSearchWord;


    /**
     * Message codes for mOwnerListHandler. LOAD_ATTENTION_FAIL and LOAD_CANCEL_ATTENTION_FAIL have
     * no case in the switch, so for them only the progress dialog is dismissed.
     */
    private final int OWNER_SEARCH_LOAD_SUCCESS = 1, OWNER_SEARCH_LOAD_FAIL = 2, OWNER_SEARCH_LOAD_ERROR = 3,
            OWNER_RECOMMEND_LOAD_SUCCESS = 4, OWNER_RECOMMEND_LOAD_FAIL = 5, OWNER_RECOMMEND_LOAD_ERROR = 6,
            LOAD_ATTENTION_SUCCESS = 14, LOAD_ATTENTION_FAIL = 15, LOAD_CANCEL_ATTENTION_SUCCESS = 16, LOAD_CANCEL_ATTENTION_FAIL = 17;
    private LinearLayout mLinSearchMsgs;
    private RelativeLayout mRelSearchEmpty;

    /**
     * Initial backing lists given to the adapters in initView; a successful load replaces these
     * references with the response lists and hands the same lists to the adapters via setUsers.
     */
    private List<SearchUserRsp.UsersEntity> mRecommendPacks = new ArrayList<SearchUserRsp.UsersEntity>();
    private List<SearchUserRsp.UsersEntity> mSearchPacks = new ArrayList<SearchUserRsp.UsersEntity>();
    private TextView mTvSearchEmptyTxt;
    private LinearLayout mLinearHead;

    private static final String TAG = "SocialSearchActivity";


    /**
     * For every message, the progress dialog is cancelled first, before the switch. Returning
     * false lets Handler's own handleMessage run as well, per Handler.Callback semantics.
     */
    private LeakSafeHandler mOwnerListHandler = new LeakSafeHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            cancelProgressDialog();

            switch (msg.what) {
                case OWNER_SEARCH_LOAD_SUCCESS:
                    // The empty panel shows for a null response, a null user list or a zero-length
                    // one; only a list with at least one user reaches the adapter.
                    if (mSearchHandler == null || mSearchHandler.users == null
                            || mSearchHandler.users.size() == 0) {
                        mRelSearchEmpty.setVisibility(View.VISIBLE);
                        mLinSearchMsgs.setVisibility(View.GONE);
                    } else {
                        mRelSearchEmpty.setVisibility(View.GONE);
                        mLinSearchMsgs.setVisibility(View.VISIBLE);
                        mSearchAdapter.setUsers(mSearchHandler.users);
                        mSearchPacks = mSearchHandler.users;
                    }
                    // Selects position 0 of the outer list, which is the header holding the search
                    // results, so a new result set is brought into view.
                    mRecommendLv.setSelection(0);
                    break;
                case OWNER_SEARCH_LOAD_FAIL:
                    mLinSearchMsgs.setVisibility(View.GONE);
                    mRelSearchEmpty.setVisibility(View.VISIBLE);
                    break;
                case OWNER_SEARCH_LOAD_ERROR:

                    mLinSearchMsgs.setVisibility(View.GONE);
                    mRelSearchEmpty.setVisibility(View.VISIBLE);

                    break;

                case OWNER_RECOMMEND_LOAD_SUCCESS:
                    // Only a null recommend list hides the title; an empty but non-null list still
                    // goes to the adapter.
                    if (mRecommendHandler == null || mRecommendHandler.recommend == null) {
                        mLinearHead.setVisibility(View.GONE);

                    } else {
                        mRecommentAdapter.setUsers(mRecommendHandler.recommend);
                        mRecommendPacks = mRecommendHandler.recommend;
                    }
                    break;
                case OWNER_RECOMMEND_LOAD_FAIL:

                    // Hides the recommendation title only if nothing is displayed yet, so a list
                    // shown by an earlier resume keeps its title when a later reload fails.
                    if (mRecommentAdapter.getCount() == 0)
                        mLinearHead.setVisibility(View.GONE);

                    break;
                case OWNER_RECOMMEND_LOAD_ERROR:

                    if (mRecommentAdapter.getCount() == 0) {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;

                // The same user may appear in both the search results and the recommendations, so
                // both adapters are updated.
                case LOAD_ATTENTION_SUCCESS:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;

                case LOAD_CANCEL_ATTENTION_SUCCESS:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Decodes msg.obj in one of two shapes: a two-element array {uid, FollowResponse} from a
     * follow success, whose is_attention becomes the new state, or a bare uid string from an
     * unfollow success, which forces the state to "0". Messages here are built with new Message(),
     * so arg1 is 0 and the range check passes whenever the adapter has at least one item. The scan
     * stops at the first entity whose uid matches.
     */
    private void updateSearchAttention(Message msg) {
        String showId = "";
        String state = "";

        if (msg.obj != null && msg.obj instanceof Object[]) {
            Object[] what = (Object[]) msg.obj;
            if (what.length == 2) {
                showId = (String) what[0];
                state = ((FollowResponse) what[1]).is_attention;
            }
        } else {
            showId = (String) msg.obj;
            state = "0";
        }

        int position = msg.arg1;
        if (mSearchAdapter != null && position >= 0 && position < mSearchAdapter.getCount()) {
            for (int i = 0; i < mSearchAdapter.getCount(); i++) {
                SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity) mSearchAdapter
                        .getItem(i);
                if (userInfoPack != null && userInfoPack.uid != null && userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = state;

                    // The search adapter also receives the uid of the changed user before it is
                    // redrawn; the recommendation adapter gets no such call.
                    mSearchAdapter.setTargetUserId(showId);
                    mSearchAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * Same decoding and uid scan as updateSearchAttention, applied to the recommendation adapter.
     */
    private void updateRecommendAttention(Message msg) {

        String showId = "";
        String state = "";

        if (msg.obj != null && msg.obj instanceof Object[]) {
            Object[] what = (Object[]) msg.obj;
            if (what.length == 2) {
                showId = (String) what[0];
                state = ((FollowResponse) what[1]).is_attention;
            }
        } else {
            showId = (String) msg.obj;
            state = "0";
        }

        int position = msg.arg1;
        if (mRecommentAdapter != null && position >= 0 && position < mRecommentAdapter.getCount()) {
            for (int i = 0; i < mRecommentAdapter.getCount(); i++) {
                SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity) mRecommentAdapter
                        .getItem(i);
                if (userInfoPack != null && userInfoPack.uid != null && userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = state;
                    mRecommentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloaded on every resume, including the first, so the recommendations reflect follow
        // changes made on screens opened from here.
        requestRcommendSearch();
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Views must exist before listeners are attached and before initData writes text into the edit
     * field and empty panel.
     */
    @Override
    public void initPages() {
        initView();
        setListener();
        initData();
    }

    private void initView() {

        mEditSearch = (EditText) findViewById(R.id.social_search_act_edit);
        // Hint and empty text come from the common config's document section, read through
        // getCommonConfig().document without a null check.
        mEditSearch.setHint(SocialEntryManager.getInstance().getCommonConfig().document.search_title);
        mTvCancel = (TextView) findViewById(R.id.social_search_act_tv_cancel);
        mTvCancel.setOnClickListener(this);

        mFindWeibo = (TextView) findViewById(R.id.tv_find_weibo);
        mFindPhone = (TextView) findViewById(R.id.tv_find_phone);
        mFindWeibo.setOnClickListener(this);
        mFindPhone.setOnClickListener(this);
        mRecommendLv = (ScroolListView) findViewById(R.id.social_search_act_listview);
        mRecommendLv.setDividerHeight(0);
        // Inflated with no parent and added as the list header, so adapter index = list position -
        // 1 for the recommendation list.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.owner_list_head, null, false);
        mRecommendLv.addHeaderView(mHeadView);
        mRecommentAdapter = new UserListAdapter(mRecommendPacks, this, (byte) 2);

        mRecommentAdapter.setShowLastLine(true);
        mRecommendLv.setAdapter(mRecommentAdapter);


        mLinSearchMsgs = (LinearLayout) mHeadView.findViewById(R.id.social_search_head);
        // Looked up within mHeadView, so this resolves to the nested search list inside the header
        // even though it shares its id with the outer list.
        mMSearchLv = (MListView) mHeadView.findViewById(R.id.social_search_act_listview);
        mRelSearchEmpty = (RelativeLayout) mHeadView.findViewById(R.id.social_search_act_empty);
        mTvSearchEmptyTxt = (TextView) mHeadView.findViewById(R.id.tv_title_bar_empty);
        mLinearHead = (LinearLayout) mHeadView.findViewById(R.id.linear_search_title);
        mHeadTv = (TextView) mHeadView.findViewById(R.id.tv_title_bar_content);
        mHeadIv = (ImageView) mHeadView.findViewById(R.id.iv_search_title_image);
        mLinearHead.setBackgroundColor(Color.WHITE);
        mHeadTv.setText("星推荐");
        mSearchAdapter = new NewUserListAdapter(mSearchPacks, this, (byte) 2);
        mMSearchLv.setAdapter(mSearchAdapter);


    }

    private void initData() {

        if (!TextUtils.isEmpty(SocialEntryManager.getInstance().getCommonConfig().document.search_empty)) {
            mTvSearchEmptyTxt.setText(SocialEntryManager.getInstance().getCommonConfig().document.search_empty);
        }
        // Three outcomes: missing extra or empty key focuses the edit field and shows the
        // keyboard; a non-empty key hides the keyboard, prefills the text and waits for the entry
        // manager. Example: a key "a{seize}b" becomes "a&b" and is shown and searched as such.
        if (getIntent().hasExtra(EXTRA_SEARCH_KEY)) {
            searchKey = getIntent().getStringExtra(EXTRA_SEARCH_KEY);
            if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty("{seize}") && searchKey.contains("{seize}")) {
                searchKey = searchKey.replace("{seize}", "&");
            }
            if (!TextUtils.isEmpty(searchKey)) {
                SocialUtils.setSoftInputVisible(this, mEditSearch, false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                // The listener is registered before enter() is called, so it is in place when the
                // manager reports its result.
                SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, TAG);
                mEditSearch.setText(searchKey);
                // Puts the cursor after the prefilled text; for "a&b" the selection index is 3.
                mEditSearch.setSelection(searchKey.length());
                SocialEntryManager.getInstance().enter(this);
                // This early return means the statistics event below is logged only on the
                // manual-entry paths.
                return;
            } else {
                mEditSearch.requestFocus();
                mEditSearch.setFocusable(true);
                SocialUtils.setSoftInputVisible(this, mEditSearch, true);

            }
        } else {
            mEditSearch.requestFocus();
            mEditSearch.setFocusable(true);
            SocialUtils.setSoftInputVisible(this, mEditSearch, true);

        }
        Statistics.onEvent2(this, "cm_page_SearchResult_user");

    }


    /**
     * Position 0 is the header, so tapping the first recommended user gives position 1 and reads
     * adapter item 0.
     */
    private AdapterView.OnItemClickListener mRecommentListClick = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // position 0 is the list header
            if (position == 0)
                return;

            SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity) mRecommentAdapter
                    .getItem(position - 1);
            if (userInfoPack == null)
                return;
            if (!TextUtils.isEmpty(userInfoPack.uid)) {
                Intent intent = new Intent(SocialSearchActivity.this, OwnerActivity.class);
                intent.putExtra("uid", userInfoPack.uid);
                intent.putExtra("key_from_where", "c_page_search");
                SocialSearchActivity.this.startActivity(intent);
            }

        }
    };


    /**
     * The nested search list has no header, so its position maps straight to the adapter index.
     */
    private AdapterView.OnItemClickListener mSearchListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity) mSearchAdapter
                    .getItem(position);
            if (userInfoPack == null)
                return;
            if (!TextUtils.isEmpty(userInfoPack.uid)) {
                Intent intent = new Intent(SocialSearchActivity.this, OwnerActivity.class);
                intent.putExtra("uid", userInfoPack.uid);
                intent.putExtra("key_from_where", "c_page_search");
                SocialSearchActivity.this.startActivity(intent);
            }

        }
    };

    private TextView.OnEditorActionListener onSearchEditorAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires for the IME search action or an Enter key-down event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Trimmed before the check, so input made only of spaces counts as empty and
                // triggers the toast instead of a request.
                mSearchWord = mEditSearch.getText().toString().trim();
                if ("".equals(mSearchWord))
                {
                    if (mContext instanceof SelreLorBaseActivity){
                        ((SelreLorBaseActivity)mContext).showToastMsg("搜索内容不能为空");
                    }
                }
                else {
                    // 去除键盘
                    SocialUtils.setSoftInputVisible(SocialSearchActivity.this, mEditSearch, false);
                    showProgressDialog();
                    requestSocialSearch(mSearchWord);
                }
            }
            // Returns true for every editor action, consuming it even when it is neither the
            // search action nor an Enter key-down.
            return true;
        }
    };

    /**
     * Each call replaces mSearchHandler, so only the most recently parsed response is read when a
     * success message is handled; both failure and error show the empty panel. The editor path
     * shows a progress dialog before calling this, the auto-search path does not.
     */
    private void requestSocialSearch(String words) {
        mSearchHandler = new SearchUserRsp();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                mSearchHandler = (SearchUserRsp) getRsp(data);
                // A null result is posted too: the handler shows the empty panel for it.
                mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_SUCCESS);
            }

            @Override
            public void onError(JMNewError error) {
                mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_ERROR);
            }

        };
        SocialRequests2.searchUsers(this, new FastJsonCommonHandler<SearchUserRsp>(SearchUserRsp.class), words, listener);
    }

    /**
     * A success whose parsed response is null posts no message, so the UI stays as it was and the
     * progress dialog is not cancelled by this request.
     */
    private void requestRcommendSearch() {
        mRecommendHandler = new RecommendUserRsp();
        RspRequestListener listener = new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_FAIL);
            }

            @Override
            public void onSuccess(RequestResult data) {
                mRecommendHandler = (RecommendUserRsp) getRsp(data);
                if (mRecommendHandler != null) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_SUCCESS);
                }
            }

            @Override
            public void onError(JMNewError error) {
                mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_ERROR);
            }

        };
        SocialRequests2.recommendUsers(this, new FastJsonCommonHandler<RecommendUserRsp>(RecommendUserRsp.class), listener);
    }


    /**
     * On success the uid and the FollowResponse are packed into a two-element array, which is the
     * shape the update methods expect for reading the new is_attention value.
     */
    private void requestOwnAttention(final SearchUserRsp.UsersEntity userInfoPack) {


        FriendshipManager.getInstance(this).followUser(userInfoPack.uid, "", userInfoPack, new FriendshipManager.ResultCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse response) {
                Message msg = new Message();
                msg.what = LOAD_ATTENTION_SUCCESS;
                msg.obj = new Object[]{userInfoPack.uid, response};
                mOwnerListHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(Object obj) {
                mOwnerListHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
            }
        });

    }

    /**
     * On success only the bare uid is posted; the update methods treat a non-array obj as an
     * unfollow and set is_attention to "0".
     */
    private void requestOwnCancelAttention(final SearchUserRsp.UsersEntity userInfoPack) {

        FriendshipManager.getInstance(this).unfollowUser(userInfoPack.uid, "", userInfoPack, new FriendshipManager.ResultCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                Message msg = new Message();
                msg.what = LOAD_CANCEL_ATTENTION_SUCCESS;
                msg.obj = userInfoPack.uid;
                mOwnerListHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(Object obj) {
                mOwnerListHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_FAIL);
            }
        });
    }


    private void setListener() {

        mRecommendLv.setOnItemClickListener(mRecommentListClick);
        mMSearchLv.setOnItemClickListener(mSearchListItemClickListener);
        mEditSearch.setOnEditorActionListener(onSearchEditorAction);
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_search_act;
    }

    /**
     * The follow button's view tag holds the user entity. An is_attention of "0" sends a follow
     * request, any other non-empty value sends an unfollow, and a null tag or empty value does
     * nothing.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int i = v.getId();
        if (i == R.id.social_search_act_tv_cancel) {
            SocialUtils.setSoftInputVisible(this, mEditSearch, false);
            finish();

        } else if (i == R.id.image_owner_list_attention) {

            SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity) v.getTag();

            if (userInfoPack != null && !TextUtils.isEmpty(userInfoPack.is_attention)) {
                if (userInfoPack.is_attention.equals("0")) {//加关注
                    requestOwnAttention(userInfoPack);
                } else {
                    requestOwnCancelAttention(userInfoPack);
                }
            }
        } else if (i == R.id.tv_find_weibo) {
            // Both find-friend buttons open the same route; findtype is 0 for the Weibo button and
            // 1 for the phone button.
            Bundle bundle = new Bundle();
            bundle.putInt("findtype", 0);
            Router
                    .create("jumeimall://page/find_friends")
                    .withExtras(bundle)
                    .start(this);
        } else if (i == R.id.tv_find_phone) {
            Bundle bundle = new Bundle();
            bundle.putInt("findtype", 1);
            Router
                    .create("jumeimall://page/find_friends")
                    .withExtras(bundle)
                    .start(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when initData registered the listener, that is, when the key was
        // non-empty; the listener may already have removed itself after a completed search.
        if (!TextUtils.isEmpty(searchKey)) {
            SocialEntryManager.getInstance().unregisterListener(TAG);
        }
        super.onDestroy();
    }


    /**
     * A resCode of 3 leaves the listener registered and starts no search; any other code runs the
     * search once with searchKey and unregisters, so later notifications under TAG are not
     * received.
     */
    FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int resCode) {
            if (resCode != 3){
                requestSocialSearch(searchKey);

                SocialEntryManager.getInstance().unregisterListener(TAG);

                mEditSearch.setFocusable(true);

            }
        }
    };
    /**
     * Assigned in initView and given this activity as their click listener; clicks are dispatched
     * by id in onClickListener.
     */
    private TextView mFindWeibo;
    private TextView mFindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base activity's creation work falls inside
        // the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
