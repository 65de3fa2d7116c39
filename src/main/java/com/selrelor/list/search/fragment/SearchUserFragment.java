/*
 * Runs the user tab of a search screen, showing keyword matches in a nested list inside the header
 * of a list of recommended users, with shortcuts to find friends by Weibo or by phone. A search
 * starts from researchData or from the "requestSocialSearch" event, and recommendations load again
 * on each onResume. Network callbacks store the parsed response in a field and post a code to
 * mOwnerListHandler, which switches the views between results, empty panel and hidden title.
 * Follow and unfollow results come back as messages carrying the user id and new state, and the
 * handler patches the matching entry in both lists. Actions that need a login open the login page
 * first and finish the step in onActivityResult or a parcel callback.
 */
package com.selrelor.list.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.parceler.ActivityResultParceler;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.UserUtil;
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
import com.selrelor.list.listhome.views.MListView;
import com.selrelor.list.search.view.JMNestedListView;
import com.selrelor.list.statistics.SASearchConstant;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SearchUserFragment extends SearchListBaseFragment implements
        View.OnClickListener, OwnerListAdapter.AttentionListener, EventFactory.EventListener {

    /**
     * Stores the search type in the arguments under a key equal to the type string itself, so a
     * reader can only get it back by passing that same string as the key.
     */
    public static SearchUserFragment getInstance(String searchType) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(searchType, searchType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    private SearchListener searchListener;

    private TextView mFindWeibo;
    private TextView mFindPhone;
    private JMNestedListView mRecommendLv;
    private View mHeadView;
    private LinearLayout mLinSearchMsgs;
    private RelativeLayout mRelSearchEmpty;
    private TextView mTvSearchEmptyTxt;
    private MListView mMSearchLv;
    private LinearLayout mLinearHead;
    private TextView mHeadTv;
    private ImageView mHeadIv;

    /**
     * The recommendation adapter feeds the outer list, and the search adapter feeds the nested
     * list inside its header view.
     */
    private OwnerListAdapter mRecommentAdapter;
    private OwnerListAdapter mSearchAdapter;

    /**
     * Latest parsed responses: network callbacks assign them, and the handler reads them when it
     * gets the matching success code.
     */
    private RecommendUserRsp mRecommendHandler;
    private SearchUserRsp mSearchHandler;

    /**
     * Start empty and are handed to the adapters in initViews; on success they are reassigned to
     * the response lists, which are also passed to the adapters.
     */
    private List<SearchUserRsp.UsersEntity> mRecommendPacks = new ArrayList<>();
    private List<SearchUserRsp.UsersEntity> mSearchPacks = new ArrayList<>();
    /**
     * Entry whose follow button was tapped while logged out, kept so the tap can be retried once
     * the login page returns.
     */
    private SearchUserRsp.UsersEntity mModifyEntity;

    /**
     * Codes for mOwnerListHandler; the search codes (1 to 3), recommendation codes (4 to 6) and
     * follow codes (14 to 17) do not overlap, so one switch can tell them apart.
     */
    private final int OWNER_SEARCH_LOAD_SUCCESS = 1;
    private final int OWNER_SEARCH_LOAD_FAIL = 2;
    private final int OWNER_SEARCH_LOAD_ERROR = 3;
    private final int OWNER_RECOMMEND_LOAD_SUCCESS = 4;
    private final int OWNER_RECOMMEND_LOAD_FAIL = 5;
    private final int OWNER_RECOMMEND_LOAD_ERROR = 6;

    /**
     * Success messages for these codes carry the user id in obj and the new follow state in arg1.
     */
    private final int LOAD_ATTENTION_SUCCESS = 14;
    private final int LOAD_ATTENTION_FAIL = 15;
    private final int LOAD_CANCEL_ATTENTION_SUCCESS = 16;
    private final int LOAD_CANCEL_ATTENTION_FAIL = 17;

    /**
     * Login request codes: 1000 and 1001 reopen the Weibo or phone friend finder after login, and
     * 1011 opens the profile saved in mUID.
     */
    private final int REQUEST_CODE_1000 = 1000;
    private final int REQUEST_CODE_1001 = 1001;
    private final int REQUEST_CODE_1010 = 1010;
    private final int REQUEST_CODE_1011 = 1011;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; it touches views without null checks, so it relies on initViews having run
     * first.
     */
    private Handler mOwnerListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has finished or been destroyed are dropped,
            // so views of a closing screen are never updated.
            if (isActivityFinish()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case OWNER_SEARCH_LOAD_SUCCESS:
                    // A non-empty user list shows the results; a null response, a null list or a
                    // list of size 0 shows the empty panel instead.
                    if (mSearchHandler != null && mSearchHandler.users != null
                            && mSearchHandler.users.size() > 0) {
                        mRelSearchEmpty.setVisibility(View.GONE);
                        mLinSearchMsgs.setVisibility(View.VISIBLE);
                        mSearchAdapter.setUserInfoPack(mSearchHandler.users);
                        mSearchPacks = mSearchHandler.users;
                    } else {
                        mRelSearchEmpty.setVisibility(View.VISIBLE);
                        mLinSearchMsgs.setVisibility(View.GONE);
                    }
                    // Scrolls the outer list to the top so that the header, which holds the search
                    // results, is in view.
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
                    // A null list hides the title, but a non-null empty list still shows it.
                    if (mRecommendHandler != null && mRecommendHandler.recommend != null) {
                        mLinearHead.setVisibility(View.VISIBLE);
                        mRecommentAdapter.setUserInfoPack(mRecommendHandler.recommend);
                        mRecommendPacks = mRecommendHandler.recommend;
                    } else {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case OWNER_RECOMMEND_LOAD_FAIL:
                    // The title is hidden on failure only if nothing was loaded before, so
                    // recommendations from an earlier load keep their title.
                    if (mRecommentAdapter.getCount() == 0) {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                case OWNER_RECOMMEND_LOAD_ERROR:
                    if (mRecommentAdapter.getCount() == 0) {
                        mLinearHead.setVisibility(View.GONE);
                    }
                    break;
                // Both lists are patched, because the same user can appear in the search results
                // and in the recommendations.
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
     * Scans the adapter for the first entry whose uid equals msg.obj and stores msg.arg1 as text,
     * so arg1 of 1 becomes "1", which onAttentionClick reads as followed. It stops at the first
     * match, so a later duplicate of the same uid keeps its old state.
     */
    private void updateSearchAttention(Message msg) {
        String showId = (String) msg.obj;
        if (mSearchAdapter != null) {
            for (int index = 0; index < mSearchAdapter.getCount(); index ++) {
                SearchUserRsp.UsersEntity userInfoPack =
                        (SearchUserRsp.UsersEntity) mSearchAdapter.getItem(index);
                if (userInfoPack != null && userInfoPack.uid != null &&
                        userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = "" + msg.arg1;
                    mSearchAdapter.setUpdateUserId(showId);
                    mSearchAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Same scan and update as updateSearchAttention, applied to the recommendation adapter.
     */
    private void updateRecommendAttention(Message msg) {
        String showId = (String) msg.obj;
        int isAttention = msg.arg1;
        if (mRecommentAdapter != null) {
            for (int index = 0; index < mRecommentAdapter.getCount(); index ++) {
                SearchUserRsp.UsersEntity userInfoPack =
                        (SearchUserRsp.UsersEntity) mRecommentAdapter.getItem(index);
                if (userInfoPack != null && userInfoPack.uid != null &&
                        userInfoPack.uid.equals(showId)) {
                    userInfoPack.is_attention = "" + msg.arg1;
                    mRecommentAdapter.setUpdateUserId(showId);
                    mRecommentAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.ls_fragment_user_search;
    }

    @Override
    protected void initViews(View view) {
        mFindWeibo = (TextView) view.findViewById(R.id.tv_find_weibo);
        mFindPhone = (TextView) view.findViewById(R.id.tv_find_phone);
        mFindWeibo.setOnClickListener(this);
        mFindPhone.setOnClickListener(this);

        mRecommendLv = (JMNestedListView) view.findViewById(R.id.search_user_listview);
        mRecommendLv.setDividerHeight(0);
        // Inflated with no parent; the header holds the search results, the empty panel and the
        // recommendation title.
        mHeadView = LayoutInflater.from(getActivity())
                .inflate(R.layout.ls_owner_list_head, null, false);
        // Adding the header shifts every recommendation to list position index plus one, which the
        // item click listener undoes.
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

        // Only the search adapter gets this fragment as its attention listener, so follow taps
        // reach onAttentionClick from the search results.
        mSearchAdapter = new OwnerListAdapter(mSearchPacks, getActivity(), (byte) 2);
        mSearchAdapter.setAttentionListener(this);
        mMSearchLv.setAdapter(mSearchAdapter);

        // Item click listeners are attached only after both adapters are set.
        setListener();
    }

    @Override
    public void researchData(String query) {
        // The dialog opened here is closed by whichever of the three search callbacks fires.
        showProgressDialog();
        requestSocialSearch(query);
    }

    @Override
    public void refreshAdapter() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscribes to two action names that onEventResponse dispatches on; onDestroyView removes
        // the subscription.
        EventFactory.getInstance().registerListener(getActivity(), this, "hideRelSearchEmpty",
                "requestSocialSearch");
        // A non-empty configured value replaces the default empty-state text.
        if (!TextUtils.isEmpty(ConfigFlags.cacheKey)) {
            mTvSearchEmptyTxt.setText(ConfigFlags.cacheKey);
        }
    }

    private void setListener() {
        mRecommendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // position 0 is the header view
                if (position == 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Converts the list position into an adapter index, so list position 3 reads item
                // 2.
                SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity)
                        mRecommentAdapter.getItem(position - 1);
                if (userInfoPack == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // An empty uid skips navigation but still records the click; when logged out the
                // uid is kept so onActivityResult can open the profile after login.
                if (!TextUtils.isEmpty(userInfoPack.uid)) {
                    if (!isLogin()) {
                        mUID = userInfoPack.uid;
                        Router.create("jumeimall://page/login")
                            .withRequestCode(REQUEST_CODE_1011)
                            .start(getActivity());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_from_where", "search_list_new");
                        bundle.putString("uid", userInfoPack.uid);
                        Router.create("jumeimall://page/social_owner")
                            .withExtras(bundle)
                            .start(getActivity());
                    }
                }
                // Sent for every click on a non-null item, whether the user was logged in or sent
                // to login.
                Map<String, String> map = new HashMap<>();
                map.put("material_position",
                        SASearchConstant.tabMap.get(SASearchConstant.TAB.USER).material_position);
                AnalyticsTracker.trackSensorsEvent("click_material", map, getActivity());
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mMSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The nested list has no header, so the position is used directly as the adapter
                // index.
                SearchUserRsp.UsersEntity userInfoPack = (SearchUserRsp.UsersEntity)
                        mSearchAdapter.getItem(position);
                if (userInfoPack == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!TextUtils.isEmpty(userInfoPack.uid)) {
                    if (!isLogin()) {
                        mUID = userInfoPack.uid;
                        Router.create("jumeimall://page/login")
                            .withRequestCode(REQUEST_CODE_1011)
                            .start(getActivity());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_from_where", "search_list_new");
                        bundle.putString("uid", userInfoPack.uid);
                        Router.create("jumeimall://page/social_owner")
                            .withExtras(bundle)
                            .start(getActivity());
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("material_position",
                        SASearchConstant.tabMap.get(SASearchConstant.TAB.USER).material_position);
                AnalyticsTracker.trackSensorsEvent("click_material", map, getActivity());
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void hideRelSearchEmpty() {
        if (mRelSearchEmpty != null) {
            mRelSearchEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Checked by every network callback before it posts, while the handler itself also checks for
     * a destroyed activity.
     */
    private boolean isHandlerValid(Handler handler) {
        return handler != null && getActivity() != null
                && !getActivity().isFinishing();
    }

    private void requestSocialSearch(String query) {
        // Fresh instance used only so that its class can tell the parser what to build; onSuccess
        // replaces it with the parsed response.
        mSearchHandler = new SearchUserRsp();
        LiveDefaultRequestListener mRecommendListener = new LiveDefaultRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                // The dialog is closed before the validity check, so it closes even when no
                // message is posted.
                cancelProgressDialog();
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_FAIL);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                cancelProgressDialog();
                if (isHandlerValid(mOwnerListHandler)) {
                    BaseJsonData baseJsonData = data.getRequestParams().getDefaultJsonData();
                    // A success code is posted only when the parsed data has the expected type;
                    // otherwise nothing is posted and the views keep their previous state.
                    if (baseJsonData instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler handler = (FastJsonCommonHandler) baseJsonData;
                        if (handler.getData() instanceof SearchUserRsp) {
                            mSearchHandler = (SearchUserRsp) handler.getData();
                            mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onError(JMNewError data) {
                cancelProgressDialog();
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_SEARCH_LOAD_ERROR);
                }
            }
        };
        FriendshipManager.loadSearch(new FastJsonCommonHandler<SearchUserRsp>((Class<SearchUserRsp>) mSearchHandler
                .getClass()), query, mRecommendListener);
    }

    /**
     * Same callback pattern as the search request, without a progress dialog.
     */
    private void requestRcommendSearch() {
        mRecommendHandler = new RecommendUserRsp();
        LiveDefaultRequestListener mRecommendListener = new LiveDefaultRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_FAIL);
                }
            }

            @Override
            public void onSuccess(RequestResult data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    BaseJsonData baseJsonData = data.getRequestParams().getDefaultJsonData();
                    if (baseJsonData instanceof FastJsonCommonHandler) {
                        FastJsonCommonHandler handler = (FastJsonCommonHandler) baseJsonData;
                        if (handler.getData() instanceof RecommendUserRsp) {
                            mRecommendHandler = (RecommendUserRsp) handler.getData();
                            mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_SUCCESS);
                        }
                    }
                }
            }

            @Override
            public void onError(JMNewError data) {
                if (isHandlerValid(mOwnerListHandler)) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_RECOMMEND_LOAD_ERROR);
                }
            }
        };
        FriendshipManager.loadRecommend(getActivity(), new FastJsonCommonHandler<RecommendUserRsp>
                ((Class<RecommendUserRsp>) mRecommendHandler.getClass()), mRecommendListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recommendations are fetched again each time the fragment returns to the foreground.
        requestRcommendSearch();
    }

    /**
     * User id saved before a login started with request code 1011, read by onActivityResult.
     */
    private String mUID;

    /**
     * Sends a follow request and posts the state returned by the server as arg1.
     */
    private void requestOwnAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).followOnUserForSocial(userInfoPack.uid, "", userInfoPack,
            new FriendshipManager.FollowCallBack<FollowResponse>() {
                @Override
                public void onFailed(Object data) {
                    if (isHandlerValid(mOwnerListHandler)) {
                        mOwnerListHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
                    }
                }

                @Override
                public void onSuccess(FollowResponse data) {
                    if (isHandlerValid(mOwnerListHandler)) {
                        Message message = mOwnerListHandler.obtainMessage();
                        message.what = LOAD_ATTENTION_SUCCESS;
                        message.obj = userInfoPack.uid;
                        // A null or non-numeric is_attention, or a null response, lands in the
                        // catch and gives 0, while "1" gives 1.
                        int relationInt = 0;
                        try {
                            relationInt = Integer.parseInt(data.is_attention);
                        } catch (Exception e) {
                            relationInt = 0;
                        }
                        message.arg1 = relationInt;
                        message.sendToTarget();
                    }
                }
            });
    }

    /**
     * Sends an unfollow request; success always posts arg1 as 0, marking the user as not followed.
     */
    private void requestOwnCancelAttention(final SearchUserRsp.UsersEntity userInfoPack) {
        FriendshipManager.getInstance(getContext()).cancelFollowOnUserForSocial(userInfoPack.uid, "",
            userInfoPack,
            new FriendshipManager.FollowCallBack<Void>() {
                @Override
                public void onFailed(Object data) {
                    if (isHandlerValid(mOwnerListHandler)) {
                        mOwnerListHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_FAIL);
                    }
                }

                @Override
                public void onSuccess(Void data) {
                    if (isHandlerValid(mOwnerListHandler)) {
                        Message message = mOwnerListHandler.obtainMessage();
                        message.what = LOAD_CANCEL_ATTENTION_SUCCESS;
                        message.obj = userInfoPack.uid;
                        message.arg1 = 0;
                        message.sendToTarget();
                    }
                }
            });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Each shortcut is tracked, then goes to login when logged out; the request code lets
        // onActivityResult open the matching finder.
        if (viewId == R.id.tv_find_weibo) {
            AnalyticsTracker.trackEventWithAbTest("click_search_contacts_weibo", "search_user",
                    System.currentTimeMillis(), "", null);
            if (!isLogin()) {
                Router.create("jumeimall://page/login")
                        .withRequestCode(REQUEST_CODE_1000)
                        .start(getActivity());
            } else {
                // findtype 0 is the Weibo finder and findtype 1 the phone finder, both here and in
                // onActivityResult.
                String uri = "jumeimall://page/find_friends?findtype=0&needlogin";
                Router.create(uri).start(getActivity());
            }
        } else if (viewId == R.id.tv_find_phone) {
            AnalyticsTracker.trackEventWithAbTest("click_search_contacts_phone", "search_user",
                    System.currentTimeMillis(), "", null);
            if (!isLogin()) {
                Router.create("jumeimall://page/login")
                        .withRequestCode(REQUEST_CODE_1001)
                        .start(getActivity());
            } else {
                String uri = "jumeimall://page/find_friends?findtype=1&needlogin";
                Router.create(uri).start(getActivity());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Login state is read fresh on every call, not cached.
     */
    public boolean isLogin() {
        return UserUtil.isLogin(this.getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the login page reports a successful login with result code 1001
        if (resultCode == 1001) {
            // After a successful login the request code picks the page; the finder links here
            // leave out the needlogin parameter used in onClick.
            if (requestCode == REQUEST_CODE_1000) {
                Router.create("jumeimall://page/find_friends?findtype=0").start(getActivity());
            } else if (requestCode == REQUEST_CODE_1001) {
                Router.create("jumeimall://page/find_friends?findtype=1").start(getActivity());
            } else if (requestCode == REQUEST_CODE_1011 && !TextUtils.isEmpty(mUID)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_from_where", "search_list_new");
                bundle.putString("uid", mUID);
                Router.create("jumeimall://page/social_owner")
                    .withExtras(bundle)
                    .start(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscription made in onActivityCreated.
        EventFactory.getInstance().unregisterListener(getActivity(), this);
    }

    @Override
    public void onEventResponse(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("hideRelSearchEmpty")) {
            hideRelSearchEmpty();
        } else if (action.equals("requestSocialSearch")) {
            // Searches with the keyword from the event without showing a progress dialog, unlike
            // researchData.
            String keyword = intent.getStringExtra("keyword");
            requestSocialSearch(keyword);
        }
    }

    public boolean isActivityFinish() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        // Activity.isDestroyed exists only from API level 17, so on 16 and lower only isFinishing
        // is checked.
        return Build.VERSION.SDK_INT > 16 ? getActivity().isDestroyed() : false;
    }

    @Override
    public void onAttentionClick(SearchUserRsp.UsersEntity userInfoPack) {
        // When logged out, the entry is kept and the login page opens; its result callback retries
        // the tap.
        if (!isLogin()) {
            mModifyEntity = userInfoPack;
            Router.create("jumeimall://page/login").withParcelCallback(new ActivityResultParceler() {
                @Override
                public void onResult(int resultCode, Intent intent) {
                    // The kept entry is cleared, and the retry runs only once the user is logged in.
                    SearchUserRsp.UsersEntity entity = mModifyEntity;
                    // The kept entry is cleared before the retry, so a second result from the same
                    // login cannot repeat it.
                    mModifyEntity = null;
                    if (entity != null && isLogin()) {
                        onAttentionClick(entity);
                    }
                }
            }).start(this);
        } else {
            // An is_attention of "1" means already followed and sends an unfollow; any other
            // non-empty value such as "0" sends a follow; a null entry or an empty value does
            // nothing.
            if (userInfoPack != null && !TextUtils.isEmpty(userInfoPack.is_attention)) {
                if (userInfoPack.is_attention.equals("1")) {
                    requestOwnCancelAttention(userInfoPack);
                } else {
                    requestOwnAttention(userInfoPack);
                }
            }
        }
    }
}
