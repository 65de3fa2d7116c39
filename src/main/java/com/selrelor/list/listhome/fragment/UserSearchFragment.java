/*
 * Runs a user-search screen: a recommendation list whose header view holds a search-result list,
 * an empty panel and a title bar, plus two find-friends entries. Searches arrive as events
 * carrying an action and a keyword, recommendations reload on every resume, and follow toggles
 * come from the search adapter's attention callback. Network callbacks do no view work: they store
 * the parsed response in a field or put the user id and state in a message, then post a code to
 * mOwnerListHandler, which changes visibility and adapters when the message is delivered. Event
 * listening starts once the views exist and stops in onDestroyView.
 */
package com.selrelor.list.listhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.selrelor.list.R;
import com.selrelor.list.listhome.FriendshipManager;
import com.selrelor.list.listhome.SearchListener;
import com.selrelor.list.listhome.adapter.OwnerListAdapter;
import com.selrelor.list.listhome.event.EventFactory;
import com.selrelor.list.listhome.listener.LiveDefaultRequestListener;
import com.selrelor.list.listhome.model.FollowResponse;
import com.selrelor.list.listhome.model.RecommendUserRsp;
import com.selrelor.list.listhome.model.SearchUserRsp;
import com.selrelor.list.listhome.model.SearchUserRsp.UsersEntity;
import com.selrelor.list.listhome.views.MListView;
import com.selrelor.list.listhome.views.ScrollListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 社交搜索
 */
@NBSInstrumented
public class UserSearchFragment extends Fragment implements View.OnClickListener, OwnerListAdapter.AttentionListener, EventFactory.EventListener {
    public NBSTraceUnit _nbs_trace;
    ScrollListView mRecommendLv;
    /**
     * Starting list for the recommendation adapter; a successful load hands the response list to
     * the adapter and then repoints this field to it.
     */
    List<UsersEntity> mRecommendPacks = new ArrayList<UsersEntity>();
    OwnerListAdapter mRecommentAdapter = null;
    private MListView mMSearchLv;
    LinearLayout mLinSearchMsgs;
    RelativeLayout mRelSearchEmpty;
    /**
     * Starting list for the search adapter, repointed the same way after a successful search.
     */
    List<UsersEntity> mSearchPacks = new ArrayList<UsersEntity>();
    OwnerListAdapter mSearchAdapter = null;
    private TextView mTvSearchEmptyTxt;
    LinearLayout mLinearHead;
    private TextView mHeadTv;
    private ImageView mHeadIv;
    private View mHeadView;
    private TextView mFindWeibo;
    private TextView mFindPhone;
    /**
     * Latest parsed responses: written by the network callbacks and read later in handleMessage,
     * so a message shows whatever the last successful callback stored.
     */
    RecommendUserRsp mRecommendHandler;
    SearchUserRsp mSearchHandler;
    /**
     * Message codes for mOwnerListHandler, in two groups: 1 to 6 for search and recommendation
     * loads, 14 to 17 for follow and unfollow.
     */
    private final int OWNER_SEARCH_LOAD_SUCCESS = 1;
    private final int OWNER_SEARCH_LOAD_FAIL = 2;
    private final int OWNER_SEARCH_LOAD_ERROR = 3;
    private final int OWNER_RECOMMEND_LOAD_SUCCESS = 4;
    private final int OWNER_RECOMMEND_LOAD_FAIL = 5;
    private final int OWNER_RECOMMEND_LOAD_ERROR = 6;
    private final int LOAD_ATTENTION_SUCCESS = 14;
    private final int LOAD_ATTENTION_FAIL = 15;
    private final int LOAD_CANCEL_ATTENTION_SUCCESS = 16;
    private final int LOAD_CANCEL_ATTENTION_FAIL = 17;
    /**
     * Optional; while null, both find-friends buttons skip the login check and open the
     * find-friends page directly.
     */
    private SearchListener searchListener;

    public UserSearchFragment() {

    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    /**
     * Finds the first search row whose uid equals msg.obj and stores msg.arg1 as its is_attention
     * text, e.g. arg1 1 becomes "1", so the next tap on that row takes the unfollow branch of
     * onAttentionClick. The loop stops at the first match, so a later row with the same uid keeps
     * its old state.
     */
    void updateSearchAttention(Message msg) {
        String showId = (String) msg.obj;
        if (mSearchAdapter != null) {
            for (int i = 0; i < mSearchAdapter.getCount(); i++) {
                UsersEntity userInfoPack = (UsersEntity) mSearchAdapter.getItem(i);
                if (userInfoPack != null && userInfoPack.uid != null && userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = msg.arg1 + "";
                    mSearchAdapter.setUpdateUserId(showId);
                    mSearchAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Same lookup and update as updateSearchAttention, applied to the recommendation adapter; both
     * run after each follow change, so a user shown in both lists shows the same state in each.
     */
    void updateRecommendAttention(Message msg) {
        String showId = (String) msg.obj;
        int str = msg.arg1;
        if (mRecommentAdapter != null) {
            for (int i = 0; i < mRecommentAdapter.getCount(); i++) {
                UsersEntity userInfoPack = (UsersEntity) mRecommentAdapter.getItem(i);
                if (userInfoPack != null && userInfoPack.uid != null && userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = msg.arg1 + "";
                    mRecommentAdapter.setUpdateUserId(showId);
                    mRecommentAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.selrelor.list.listhome.fragment.UserSearchFragment", container);
        // Inflating with a null parent ignores the layout params of the layout's root element;
        // initView must run before setListener because the listeners are attached to views that
        // initView looks up.
        View view = inflater.inflate(R.layout.ls_fragment_listhome_user_search, null);
        initView(view);
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.selrelor.list.listhome.fragment.UserSearchFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both actions touch views found in initView, so registering after onCreateView means an
        // event never reaches unset fields; this pairs with the unregister in onDestroyView.
        EventFactory.getInstance().registerListener(getActivity(), this, "hideRelSearchEmpty", "requestSocialSearch");
        initData();
    }

    /**
     * UI
     */
    private void initView(View view) {
        mFindWeibo = (TextView) view.findViewById(R.id.tv_find_weibo);
        mFindPhone = (TextView) view.findViewById(R.id.tv_find_phone);
        mFindWeibo.setOnClickListener(this);
        mFindPhone.setOnClickListener(this);
        mRecommendLv = (ScrollListView) view.findViewById(R.id.search_user_listview);
        mRecommendLv.setDividerHeight(0);
        // The header carries the search results, empty panel and title bar, so results scroll
        // above the recommendations inside one list. It shifts every position in mRecommendLv's
        // click callback by one, and on older platform versions addHeaderView must come before
        // setAdapter.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.ls_owner_list_head, null, false);
        mRecommendLv.addHeaderView(mHeadView);
        mRecommentAdapter = new OwnerListAdapter(mRecommendPacks, getActivity(), (byte) 2);
        mRecommentAdapter.setIsLineLast(true);
        mRecommendLv.setAdapter(mRecommentAdapter);

        mLinSearchMsgs = (LinearLayout) mHeadView.findViewById(R.id.social_search_head);
        mMSearchLv = (MListView) mHeadView.findViewById(R.id.social_search_act_listview);
        mRelSearchEmpty = (RelativeLayout) mHeadView.findViewById(R.id.social_search_act_empty);
        mTvSearchEmptyTxt = (TextView) mHeadView.findViewById(R.id.tv_title_bar_empty);
        mLinearHead = (LinearLayout) mHeadView.findViewById(R.id.linear_search_title);
        mHeadTv = (TextView) mHeadView.findViewById(R.id.tv_title_bar_content);
        mHeadIv = (ImageView) mHeadView.findViewById(R.id.iv_search_title_image);
        mLinearHead.setBackgroundColor(Color.WHITE);
        mHeadTv.setText("星推荐");
        mSearchAdapter = new OwnerListAdapter(mSearchPacks, getActivity(), (byte) 2);
        // Only the search adapter reports follow taps to this fragment; the recommendation adapter
        // gets no attention listener here, yet updateRecommendAttention still refreshes it.
        mSearchAdapter.setAttentionListener(this);
        mMSearchLv.setAdapter(mSearchAdapter);
    }

    private void initData() {

        // A non-empty configured text replaces the empty panel's label; otherwise the text from
        // the layout stays.
        if (!TextUtils.isEmpty(ConfigFlags.cacheKey)) {
            mTvSearchEmptyTxt.setText(ConfigFlags.cacheKey);
        }
    }

    private void setListener() {
        mRecommendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every exit path calls the two tracking exits, so each enter call is paired with
                // one exit whatever branch returns.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position 0 is the list header
                if (position == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Position 0 is the header, so the adapter index is one less, e.g. position 3
                // reads adapter item 2.
                UsersEntity userInfoPack = (UsersEntity) mRecommentAdapter.getItem(position - 1);
                if (userInfoPack == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // A row without a uid opens nothing; only the tracking calls run.
                if (!TextUtils.isEmpty(userInfoPack.uid)) {
                    String url = "jumeimall://page/socialusercenter?key_from_where=c_page_search&uid=" + userInfoPack.uid;
                    Router.create(url).start(getActivity());
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mMSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The inner search list has no header, so the position is used directly as the
                // adapter index.
                UsersEntity userInfoPack = (UsersEntity) mSearchAdapter.getItem(position);
                if (userInfoPack == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!TextUtils.isEmpty(userInfoPack.uid)) {
                    String url = "jumeimall://page/socialusercenter?key_from_where=c_page_search&uid=" + userInfoPack.uid;
                    Router.create(url).start(getActivity());
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Called from an event, possibly before any search has run; the null check guards against
     * views that were never set.
     */
    private void hideRelSearchEmpty() {
        if (mRelSearchEmpty != null)
            mRelSearchEmpty.setVisibility(View.GONE);
    }

    /**
     * Built at construction with the no-argument constructor, so it delivers on the looper of the
     * thread that created the fragment. Messages that arrive after the host activity is gone,
     * finishing or destroyed are dropped before any view is touched.
     */
    Handler mOwnerListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (isActivityFinish()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case OWNER_SEARCH_LOAD_SUCCESS:
                    // A success whose users list is null counts as no result and shows the empty
                    // panel instead of the list.
                    if (mSearchHandler != null && mSearchHandler.users != null) {
                        mRelSearchEmpty.setVisibility(View.GONE);
                        mLinSearchMsgs.setVisibility(View.VISIBLE);
                        mSearchAdapter.setUserInfoPack(mSearchHandler.users);
                        mSearchPacks = mSearchHandler.users;
                    } else {
                        mRelSearchEmpty.setVisibility(View.VISIBLE);
                        mLinSearchMsgs.setVisibility(View.GONE);
                    }
                    // Scrolls the outer list to the top so the header with the new result or empty
                    // panel is in view.
                    mRecommendLv.setSelection(0);
                    break;
                // Failure and error are handled the same way: the result area is hidden and the
                // empty panel shown.
                case OWNER_SEARCH_LOAD_FAIL:
                    mLinSearchMsgs.setVisibility(View.GONE);
                    mRelSearchEmpty.setVisibility(View.VISIBLE);
                    break;
                case OWNER_SEARCH_LOAD_ERROR:
                    mLinSearchMsgs.setVisibility(View.GONE);
                    mRelSearchEmpty.setVisibility(View.VISIBLE);
                    break;

                case OWNER_RECOMMEND_LOAD_SUCCESS:
                    // A response with no recommend list hides the title bar above the
                    // recommendations.
                    if (mRecommendHandler != null && mRecommendHandler.recommend != null) {
                        mLinearHead.setVisibility(View.VISIBLE);
                        mRecommentAdapter.setUserInfoPack(mRecommendHandler.recommend);
                        mRecommendPacks = mRecommendHandler.recommend;
                    } else {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case OWNER_RECOMMEND_LOAD_FAIL:
                    // If earlier recommendations still fill the adapter, a failed reload leaves
                    // the title bar visible, e.g. when a reload on resume fails after a good first
                    // load.
                    if (mRecommentAdapter.getCount() == 0) {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case OWNER_RECOMMEND_LOAD_ERROR:
                    if (mRecommentAdapter.getCount() == 0) {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                // Follow and unfollow successes both carry the uid in obj and the new state in
                // arg1, and both adapters are updated from them.
                case LOAD_ATTENTION_SUCCESS:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;
                case LOAD_CANCEL_ATTENTION_SUCCESS:
                    updateSearchAttention(msg);
                    updateRecommendAttention(msg);
                    break;
            }
        }
    };

    /**
     * Checked before each send, so a callback arriving after the activity is gone or finishing
     * posts nothing; handleMessage checks again with isActivityFinish because that state can
     * change between send and delivery.
     */
    boolean isHandlerValid(Handler handler) {
        return handler != null && getActivity() != null && !getActivity().isFinishing();
    }

    private void requestSocialSearch(String str) {
        // Resets the stored response, and its class becomes the parse target passed to the
        // request.
        mSearchHandler = new SearchUserRsp();
        LiveDefaultRequestListener responseListener = new LiveDefaultRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_FAIL);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    BaseJsonData handler = data.getRequestParams()
                            .getDefaultJsonData();
                    // Only a FastJsonCommonHandler whose data is a SearchUserRsp posts a success
                    // message; any other response shape posts nothing, so the panels stay as they
                    // were.
                    if (handler instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler h = (FastJsonCommonHandler) handler;
                        if (h.getData() instanceof SearchUserRsp) {
                            mSearchHandler = (SearchUserRsp) h.getData();
                            mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onError(JMNewError error) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_ERROR);
                }
            }
        };
        FriendshipManager.loadSearch(new FastJsonCommonHandler<SearchUserRsp>((Class<SearchUserRsp>) mSearchHandler.getClass()), str, responseListener);
    }

    private void requestRcommendSearch() {
        // Same flow as requestSocialSearch for recommendations: reset the stored response, use its
        // class as the parse target, and post one of codes 4 to 6.
        mRecommendHandler = new RecommendUserRsp();
        LiveDefaultRequestListener listener = new LiveDefaultRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_FAIL);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    BaseJsonData handler = data.getRequestParams().getDefaultJsonData();
                    if (handler instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler h = (FastJsonCommonHandler) handler;
                        // Any other data shape posts no message, leaving the title bar and list
                        // unchanged.
                        if (h.getData() instanceof RecommendUserRsp) {
                            mRecommendHandler = (RecommendUserRsp) h.getData();
                            mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onError(
                    JMNewError error) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_ERROR);
                }
            }
        };
        FriendshipManager.loadRecommend(getActivity(), new FastJsonCommonHandler<RecommendUserRsp>((Class<RecommendUserRsp>) mRecommendHandler.getClass()), listener);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.selrelor.list.listhome.fragment.UserSearchFragment");
        super.onResume();
        // Recommendations reload on every resume, e.g. on return from a user page, so the follow
        // states shown are fetched again.
        requestRcommendSearch();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.selrelor.list.listhome.fragment.UserSearchFragment");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void requestOwnAttention(final UsersEntity userInfoPack) {
        // Parses the response's is_attention text into arg1; any parse failure, including null
        // text, leaves 0, e.g. "1" gives 1 and "" gives 0.
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<FollowResponse>() {
            @Override
            public void onFailed(Object obj) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
                }
            }

            @Override
            public void onSuccess(FollowResponse response) {
                if (isHandlerValid(mOwnerListHandler)) {
                    Message msg = mOwnerListHandler.obtainMessage();
                    msg.what = LOAD_ATTENTION_SUCCESS;
                    msg.obj = userInfoPack.uid;
                    int attention = 0;
                    try {
                        attention = Integer.parseInt(response.is_attention);
                    } catch (Exception e) {
                    }
                    msg.arg1 = attention;
                    msg.sendToTarget();
                }
            }
        });
    }

    private void requestOwnCancelAttention(final UsersEntity userInfoPack) {
        // Unfollow success always reports state 0, which updateSearchAttention stores as "0".
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(userInfoPack.uid, "", userInfoPack, new FriendshipManager.FollowCallBack<Void>() {
            @Override
            public void onFailed(Object obj) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_FAIL);
                }
            }

            @Override
            public void onSuccess(Void response) {
                if (isHandlerValid(mOwnerListHandler)) {
                    Message msg = mOwnerListHandler.obtainMessage();
                    msg.what = LOAD_CANCEL_ATTENTION_SUCCESS;
                    msg.obj = userInfoPack.uid;
                    msg.arg1 = 0;
                    msg.sendToTarget();
                }
            }
        });
    }

    /**
     * Login request codes tell onActivityResult which find-friends page to open after login: 1000
     * for type 0 and 1001 for type 1.
     */
    private final int REQUEST_CODE_1000 = 1000;

    private final int REQUEST_CODE_1001 = 1001;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_find_weibo) {
            AnalyticsTracker.trackEventWithAbTest("click_search_contacts_weibo",
                    "search_user",
                    System.currentTimeMillis(), "", null);
            // Opens the login page only when a listener exists and reports no login; the request
            // code picks the page to open once login returns.
            if (searchListener != null && !searchListener.isLogin()) {
                Router.create("jumeimall://page/login").withRequestCode(REQUEST_CODE_1000).start(getActivity());
            } else {
                String url = "jumeimall://page/find_friends" + "?findtype=0";
                Router.create(url).start(getActivity());
            }
        } else if (id == R.id.tv_find_phone) {
            AnalyticsTracker.trackEventWithAbTest("click_search_contacts_phone",
                    "search_user",
                    System.currentTimeMillis(), "", null);
            if (searchListener != null && !searchListener.isLogin()) {
                Router.create("jumeimall://page/login").withRequestCode(REQUEST_CODE_1001).start(getActivity());
            } else {
                String url = "jumeimall://page/find_friends" + "?findtype=1";
                Router.create(url).start(getActivity());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 1001 continues to a find-friends page; any other result code, or a
        // request code other than the two above, does nothing.
        if (resultCode == 1001) {
            String url = null;
            if (requestCode == REQUEST_CODE_1000) {
                url = "jumeimall://page/find_friends" + "?findtype=0";
            } else if (requestCode == REQUEST_CODE_1001) {
                url = "jumeimall://page/find_friends" + "?findtype=1";
            }
            if (url != null) {
                Router.create(url).start(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops events reaching a fragment whose views have been torn down.
        EventFactory.getInstance().unregisterListener(getActivity(), this);
    }

    @Override
    public void onEventResponse(
            Context context, Intent intent) {
        // The keyword extra is passed on as read; a missing extra reaches requestSocialSearch as
        // null.
        String action = intent.getAction();
        if (action.equals("hideRelSearchEmpty")) {
            hideRelSearchEmpty();
        } else if (action.equals("requestSocialSearch")) {
            String content = intent.getStringExtra("keyword");
            requestSocialSearch(content);
        }
    }

    public boolean isActivityFinish() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        //判断是否是android 4.2
        if (Build.VERSION.SDK_INT > 16) {
            if (getActivity().isDestroyed()) {
                return true;
            }
            return false;
        }

        return false;
    }

    @Override
    public void onAttentionClick(UsersEntity userInfoPack) {
        // A null or empty is_attention ignores the tap; "1" means already followed and sends an
        // unfollow, while any other value, e.g. "0", sends a follow.
        if (userInfoPack != null && !TextUtils.isEmpty(userInfoPack.is_attention)) {
            if (userInfoPack.is_attention.equals("1")) {
                requestOwnCancelAttention(userInfoPack);
            } else {
                requestOwnAttention(userInfoPack);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the timing covers the whole
        // creation step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports whether the fragment was visible as it paused, before the framework pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Start tracing brackets super.onStart, with a begin call before it and an end call after
        // it.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.selrelor.list.listhome.fragment.UserSearchFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.selrelor.list.listhome.fragment.UserSearchFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing call sees the visibility change before the framework applies it, and the
        // analytics call after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
