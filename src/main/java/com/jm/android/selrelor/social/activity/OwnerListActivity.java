/*
 * Shows a paged list of users for one social relation (followed users, fans, people who praised a
 * post, or the new-praise, new-fan and new-comment message feeds) and lets the viewer follow or
 * unfollow each row. The intent's type picks, in initData, the response class, request path and
 * title. requestOwnList sends the request with the mMax cursor, and each outcome is posted as a
 * message to mOwnerListHandler, which calls refrshListPage to turn the response into UsersEntity
 * rows. Paging state is shared by the scroll listener, pull-to-refresh and onResume, which each
 * reset or advance it before requesting. Follow toggles go through FriendshipManager and rewrite
 * the tapped row's is_attention in place.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmchat.friendship.FriendshipManager;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.UserListAdapter;
import com.jm.android.selrelor.social.api.SocialEndpoints;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.FansRsp;
import com.jm.android.selrelor.social.bean.MessageCommentsRsp;
import com.jm.android.selrelor.social.bean.MessageThumbsRsp;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerList;
import com.jm.android.selrelor.social.bean.SocialOwnerListRsp;
import com.jm.android.selrelor.social.bean.ThumbsRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.views.ScroolListView;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class OwnerListActivity extends SelreLorBaseActivity {
    /**
     * Public extra key names; of these, only the value of KEY_DATA_TYPE matches a key this class
     * reads ("data_type" in initPages).
     */
    public static final String KEY_ATTENTION_OFF_COUNT = "attention_off_count";
    public static final String KEY_ATTENTION_ON_COUNT = "attention_on_count";
    public static final String KEY_DATA_TYPE = "data_type";
    public NBSTraceUnit _nbs_trace;
    private boolean isRefresh;
    private TextView mTvBack;
    private TextView mTvContent;
    private TextView mTvNaire;
    /**
     * 主要显示如我的关注、我的粉丝等等相关信息列表
     */
    private ScroolListView listView;
    private UserListAdapter mAdapter;
    private FrameLayout mScrollTopLayout;

    private View addFootView;
    private TextView tvAddFootTips;

    /**
     * 没有关注（粉丝）时候中间的提示布局
     */
    private LinearLayout mLinearNoAttention;
    private LinearLayout mLinearNoAttentionTa;
    private TextView mTvNoAttentionTa;
    private LinearLayout mLinearNoPraise;
    private TextView mTvGoSearch;
    private LinearLayout mLinearNoFans;
    private TextView mTvNoAttention;
    private TextView mTvNoFans;
    private View mHeadView;
    /**
     * 列表数据加载成功
     */
    private final int OWNER_LIST_LOAD_SUCCESS = 1;
    /**
     * 列表数据加载失败
     */
    private final int OWNER_LIST_LOAD_FAIL = 2;
    /**
     * 列表数据加载出错
     */
    private final int OWNER_LIST_LOAD_ERROR = 3;
    /**
     * 添加关注成功
     */
    private final int LOAD_ATTENTION_SUCCESS = 14;
    /**
     * 添加关注失败
     */
    private final int LOAD_ATTENTION_FAIL = 15;
    /**
     * 取消关注成功
     */
    private final int LOAD_CANCEL_ATTENTION_SUCCESS = 16;
    /**
     * 取消关注失败
     */
    private final int LOAD_CANCEL_ATTENTION_FAIL = 17;

    /**
     * Post id from the "show_id" extra; it is sent with every list request and also gates the
     * praise-list statistics event.
     */
    private String mShowId;
    /**
     * List kind, taken from "type" or else "owner_which"; it drives initData, the empty-state
     * choice, statistics and the unread-count broadcast.
     */
    private String mOwnerWhich;
    /**
     * True only while a scroll-triggered next page is pending, so refrshListPage appends the rows
     * (addUsers) instead of replacing them (setUsers).
     */
    protected boolean mIsLoadMore = false;
    private String titleContent = "";
    private List<SearchUserRsp.UsersEntity> mUserInfoPacks = new ArrayList<SearchUserRsp.UsersEntity>();
    /**
     * Stays true until a page with rows arrives, which separates "the list is empty" (show
     * empty-state views) from "paged past the end" (set noMoreData); while true, scrolling never
     * requests a next page.
     */
    private boolean mIsFirstLoad = true;
    private PullDownView pullDownView;
    /**
     * Set right after a request is dispatched and cleared when its result is handled, so the
     * scroll listener cannot fire a second next-page request for the same cursor.
     */
    private boolean mIsLoading = false;
    /**
     * Page size sent to the server; a page shorter than this is taken as the last one.
     */
    private int mPerPageSize = 50;
    /**
     * Size of the last non-empty page; scroll paging only fires when it equals mPerPageSize, e.g.
     * 50 lets the next page load, while 37 stops paging.
     */
    private int mCurrentPageLoadSize = 0;
    /**
     * Paging cursor: null asks for the first page, and each response's max is stored here and sent
     * with the following request.
     */
    private String mMax = null;
    private String mPath;
    /**
     * initData puts an empty instance here whose class tells the parser what to build; onSuccess
     * then replaces it with the parsed response, and refrshListPage branches on its runtime type.
     */
    private BaseRsp mJsonEntity;
    /**
     * Profile owner's uid; initPages clears it to "" when it equals the signed-in user, so empty
     * means the viewer's own lists ("my" titles and the own no-attention layout).
     */
    private String mUid;
    /**
     * Set once a later page comes back empty; it stops scroll paging until a refresh or onResume
     * clears it.
     */
    private boolean noMoreData = false;
    /**
     * 点赞类型
     */
    private int mPraiseType = 0;
    /**
     * Lets the page-view statistics in initData fire only on its first call, since initData runs
     * again before every request.
     */
    private boolean mIsOnCreate = true;
    /**
     * 消息数量，类型为消息列表时在列表加载成功后通过广播发出
     */
    private String mMsgNum;
    /**
     * Footer that shows a loading text while more pages are expected; addFootView is the
     * alternative footer for end-of-list and empty-feed tips.
     */
    private View mTvLoadingView;
    private View mLoadFootView;

    /**
     * The header is visible only for the list titled as the new-fans feed and only when the
     * adapter has rows; it is re-added only if the list currently has no header views, so it is
     * never added twice.
     */
    private void showOrHideHeadView() {
        if (mAdapter != null && mAdapter.getCount() > 0 && titleContent.equals("新的粉丝")) {
            if (listView.getHeaderViewsCount() <= 0) {
                listView.addHeaderView(mHeadView);
            }
            mHeadView.setVisibility(View.VISIBLE);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    /**
     * Every request outcome, list or follow, arrives here; each message first ends the
     * pull-refresh animation and dismisses the progress dialog, whatever its type.
     */
    private LeakSafeHandler mOwnerListHandler = new LeakSafeHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            OwnerListActivity.this.pullDownView.notifyRefreshComplete();
            cancelProgressDialog();
            switch (msg.what) {
                case OWNER_LIST_LOAD_SUCCESS:
                    // On a successful message-feed load, the unread count from the "message" extra
                    // is broadcast as "msg_num" with action "message_action"; it needs both a
                    // non-empty count and a type containing "msg".
                    if (!TextUtils.isEmpty(mMsgNum) && !TextUtils.isEmpty(mOwnerWhich)
                            && mOwnerWhich.contains("msg")) {
                        Intent intent = new Intent();
                        intent.setAction("message_action");
                        intent.putExtra("msg_num", mMsgNum);
                        sendBroadcast(intent);
                    }
                    refrshListPage();
                    break;
                case OWNER_LIST_LOAD_FAIL:
                    // Failure and error leave the current rows as they are and only clear
                    // mIsLoading, so a later scroll or refresh can try again.
                    mIsLoading = false;
                    showOrHideHeadView();
                    break;
                case OWNER_LIST_LOAD_ERROR:
                    mIsLoading = false;
                    showOrHideHeadView();
                    break;
                case LOAD_ATTENTION_SUCCESS:
                    // The follow state the server returns is written to the row as given; without
                    // a FollowResponse the row gets "1".
                    if (msg.obj != null && msg.obj instanceof FollowResponse) {
                        FollowResponse followResponse = (FollowResponse) msg.obj;
                        String isAttention = followResponse.is_attention;
                        updateAttention(msg, isAttention);

                    }else{
                        updateAttention(msg, "1");
                    }
                    break;
                case LOAD_CANCEL_ATTENTION_SUCCESS:
                    // "0" is the value that makes the next tap on the button follow again (see
                    // onClickListener).
                    updateAttention(msg, "0");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * arg1 is the adapter position captured at tap time; it is bounds-checked against the current
     * count because onResume or a refresh may reload the list while the request is in flight. The
     * row gets the new value, its uid is passed to setTargetUserId, and the list redraws.
     */
    private void updateAttention(Message msg, String isAttention) {
        if (mAdapter != null) {
            int position = msg.arg1;
            if (position < 0 || position >= mAdapter.getCount()) {
                return;
            }
            SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) mAdapter.getItem(position);
            if (item != null) {
                item.is_attention = isAttention;
                mAdapter.setTargetUserId(item.uid);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPages() {
        /**
         * 标题栏部分
         */
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mTvBack.setOnClickListener(this);

        mTvContent = (TextView) findViewById(R.id.tv_title_bar_content);
        mTvNaire = (TextView) findViewById(R.id.tv_title_bar_naire);
        mTvNaire.setVisibility(View.GONE);


        // The owner uid comes from "userid", falling back to "owner_uid".
        mUid = getIntent().getStringExtra("userid");

        if (TextUtils.isEmpty(mUid)) {
            mUid = getIntent().getStringExtra("owner_uid");
        }
        String uid = SocialEntryManager.getInstance().getUserInfo(this).uid;

        // Opening one's own profile lists is handled as the "my" lists by clearing mUid.
        if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(uid) && mUid.equals(uid)) {
            mUid = "";
        }

        mShowId = getIntent().getStringExtra("show_id");

        if (!TextUtils.isEmpty(mShowId)) {
            mTvContent.setText("点赞的人");
        }

        // mUid and mOwnerWhich must both be set before initData runs below, since its title, path
        // and response class depend on them.
        mOwnerWhich = getIntent().getStringExtra("type");

        if (TextUtils.isEmpty(mOwnerWhich)) {
            mOwnerWhich = getIntent().getStringExtra("owner_which");
        }

        if (!TextUtils.isEmpty(mShowId) && ("msg_thumbs".equals(mOwnerWhich))) {
            Statistics.onEvent2(this, "cm_page_post_praiseList");
        }

        mPraiseType = getIntent().getIntExtra("data_type", 0);

        mMsgNum = getIntent().getStringExtra("message");

        // The title shown comes from titleContent, or is cleared when initData found no known
        // type.
        initData();
        if (!TextUtils.isEmpty(titleContent)) {
            mTvContent.setText(titleContent);
        } else {
            mTvContent.setText("");
        }
        String sex = getIntent().getStringExtra("owner_sex");
        // For another user's lists the leading "ta" is replaced with the sex extra: "ta的粉丝" starts
        // with "ta", so two characters go and the text becomes sex + "的粉丝"; a title without that
        // prefix loses only its first character.
        if (!TextUtils.isEmpty(mUid) && !TextUtils.isEmpty(sex)) {
            StringBuffer sb = new StringBuffer(titleContent);
            sb.delete(0, titleContent.startsWith("ta") ? 2 : 1);  // "ta" is two letters
            mTvContent.setText(sex + sb.toString());
        }
        mScrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
        mScrollTopLayout.setOnClickListener(this);
        pullDownView = (PullDownView) findViewById(R.id.inc_owner_list_feeds);
        pullDownView.init();
        pullDownView.setPullDownEnabled(true);
        // Pull-to-refresh resets every paging flag and the cursor and reloads the first page; with
        // no path (unknown type) it only stops the animation.
        pullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = false;
                if (!TextUtils.isEmpty(mPath)) {
                    mIsLoadMore = false;
                    mIsFirstLoad = true;
                    noMoreData = false;
                    mMax = null;
                    requestOwnList(true);
                } else {
                    pullDownView.notifyRefreshComplete();
                }

            }
        });
        listView = (ScroolListView) pullDownView.getListView();
        listView.setDividerHeight(0);
        mLinearNoAttention = (LinearLayout) findViewById(R.id.linear_owner_list_no_attention);
        mLinearNoAttentionTa = (LinearLayout) findViewById(R.id.linear_owner_list_no_attention_ta);
        mTvNoAttentionTa = (TextView) findViewById(R.id.tv_owner_no_attention_ta_txt);
        mLinearNoPraise = (LinearLayout) findViewById(R.id.linear_owner_list_no_praise);
        mTvGoSearch = (TextView) findViewById(R.id.tv_owner_list_go_search);
        mLinearNoFans = (LinearLayout) findViewById(R.id.linear_owner_list_no_fans);
        mTvNoFans = (TextView) findViewById(R.id.tv_owner_no_fans_txt);
        mTvNoAttention = (TextView) findViewById(R.id.tv_my_attention_empty);

        mTvNoFans.setText(SocialEntryManager.getInstance().getCommonConfig().document.fans_empty);
        mTvNoAttention.setText(SocialEntryManager.getInstance().getCommonConfig().document.follow_empty);
        mTvNoAttentionTa.setText(SocialEntryManager.getInstance().getCommonConfig().document.follow_empty);
        mTvGoSearch.setOnClickListener(this);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.owner_list_head, null, false);
        mHeadView.setVisibility(View.GONE);
        listView.addHeaderView(mHeadView);

        addFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_view, null, false);
        tvAddFootTips = (TextView) addFootView.findViewById(R.id.tv_tip);
        addFootView.setVisibility(View.GONE);
        listView.addFooterView(addFootView);

        mLoadFootView = LayoutInflater.from(this).inflate(R.layout.social_footer_item, null);
        mTvLoadingView = mLoadFootView.findViewById(R.id.textView_obtain_more);
        mLoadFootView.setVisibility(View.GONE);
        listView.addFooterView(mLoadFootView);

        mAdapter = new UserListAdapter(mUserInfoPacks, this);
        listView.setAdapter(mAdapter);
        listView.setOnCustomonScrollListener(new ScroolListView.CustomScrollListener() {
            @Override
            public void updateAdapters() {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // The back-to-top layout is hidden once the first visible position is below 2.
                if (firstVisibleItem < 2) {
                    mScrollTopLayout.setVisibility(View.GONE);
                }

                try {
                    // Next-page trigger: the last row is visible, the first load is done, no
                    // request is running, the end was not reached, and the previous page was full.
                    // Counts include header and footer views, e.g. first 40, visible 13 and total
                    // 53 gives 40 + 13 == 53 and fires.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount)
                            && (totalItemCount > 0) && !mIsFirstLoad && !mIsLoading
                            && (!noMoreData) && (mCurrentPageLoadSize == mPerPageSize)) {
                        mIsLoadMore = true;
                        mIsFirstLoad = false;
                        requestOwnList(false);
                    }
                } catch (Exception e) {

                }

            }
        });


        pullDownView.setPullDownViewOnItemClickListener(new PullDownView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // ListView positions count the header, so the header's own offset is removed;
                // tapping the header gives a negative index and is ignored.
                position = position - listView.getHeaderViewsCount();
                if (position < 0) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) mAdapter
                        .getItem(position);
                if (item == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                if (!TextUtils.isEmpty(item.uid)) {
                    Intent intent = new Intent(OwnerListActivity.this, OwnerActivity.class);
                    intent.putExtra("uid", item.uid);


                    // Origin tag passed to the profile page: follow and fans lists get their own
                    // tags, and every other list sends "".
                    String where = "";
                    if (mOwnerWhich.equals("attention")) {
                        where = "c_page_follow";
                    } else if (mOwnerWhich.equals("fans")) {
                        where = "c_page_fans";
                    }

                    intent.putExtra("key_from_where", where);

                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();

            }
        });
        // The dialog stays up until the first handler message; the first load itself is started
        // from onResume.
        noMoreData = false;
        showProgressDialog();
    }

    /**
     * Maps the list type to a fresh empty response object, a title and a request path; an empty or
     * unrecognised type leaves mJsonEntity as it was, and if that is null, requestOwnList reports
     * failure without a network call.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mOwnerWhich)) {
            if (mOwnerWhich.equals("attention")) {
                mJsonEntity = new SocialOwnerListRsp();
                if (TextUtils.isEmpty(mUid)) {
                    titleContent = "我的关注";
                    if (mIsOnCreate) {
                        Statistics.onEvent2(OwnerListActivity.this, "cm_page_user_attention");
                    }
                } else {
                    titleContent = "ta的关注";
                    if (mIsOnCreate) {
                        Statistics.onEvent2(OwnerListActivity.this, "cm_page_user_ta_attention");
                    }
                }
                mPath = SocialEndpoints.getUserAttentionPath();
            } else if (mOwnerWhich.equals("fans")) {
                mJsonEntity = new FansRsp();
                if (TextUtils.isEmpty(mUid)) {
                    titleContent = "我的粉丝";
                    if (mIsOnCreate) {
                        Statistics.onEvent2(OwnerListActivity.this, "cm_page_user_fans");
                    }
                } else {
                    titleContent = "ta的粉丝";
                    if (mIsOnCreate) {
                        Statistics.onEvent2(OwnerListActivity.this, "cm_page_user_ta_fans");
                    }
                }
                mPath = SocialEndpoints.getUserFansPath();
            } else if (mOwnerWhich.equals("msg_thumbs_rel")) {
                mJsonEntity = new MessageThumbsRsp();
                titleContent = "新的赞";
                mPath = "show/api/message/praise";
            } else if (mOwnerWhich.equals("msg_thumbs")) {
                mJsonEntity = new ThumbsRsp();
                titleContent = "点赞人列表";
                mPath = SocialEndpoints.getPraisePeoplePath();
            } else if (mOwnerWhich.equals("msg_fans")) {
                mJsonEntity = new FansRsp();
                titleContent = "新的粉丝";
                mPath = "show/api/message/fans";
            } else if (mOwnerWhich.equals("msg_comment")) {
                mJsonEntity = new MessageCommentsRsp();
                titleContent = "新的评论";
                mPath = "show/api/message/comment";
            }
        }
        mIsOnCreate = false;
    }

    private void refrshListPage() {
        if (mJsonEntity == null) {
            mIsLoadMore = false;
            mIsLoading = false;
        } else {
            // Each response type wraps users differently, so every branch collects the user_info
            // of its entries into one list of rows and stores the response's max as the next
            // cursor.
            List<SearchUserRsp.UsersEntity> datas = new ArrayList<>();
            if (mJsonEntity instanceof SocialOwnerListRsp) {
                SocialOwnerListRsp attentionHandler = (SocialOwnerListRsp) mJsonEntity;
                if (attentionHandler.attentions != null) {
                    for (SocialOwnerList i : attentionHandler.attentions) {
                        datas.add(i.user_info);
                    }
                }
                mMax = attentionHandler.max;
            } else if (mJsonEntity instanceof FansRsp) {
                FansRsp fansHandler = (FansRsp) mJsonEntity;
                if (fansHandler.fans != null) {
                    for (FansRsp.FansEntity i : fansHandler.fans) {
                        datas.add(i.user_info);
                    }
                }
                mMax = fansHandler.max;
            } else if (mJsonEntity instanceof MessageThumbsRsp) {
                MessageThumbsRsp messageThumbsHandler = (MessageThumbsRsp) mJsonEntity;
                if (messageThumbsHandler.praisePeople != null) {
                    for (MessageThumbsRsp.PraisePeopleEntity i : messageThumbsHandler.praisePeople) {
                        datas.add(i.user_info);
                    }
                }
                mMax = messageThumbsHandler.max;
            } else if (mJsonEntity instanceof MessageCommentsRsp) {
                MessageCommentsRsp commentsHandler = (MessageCommentsRsp) mJsonEntity;
                // The comment feed already holds UsersEntity rows and is used directly; if it is
                // null, the size check below treats it as an empty page.
                datas = commentsHandler.comment;
                mMax = commentsHandler.max;
            } else if (mJsonEntity instanceof ThumbsRsp) {
                ThumbsRsp thumbsHandler = (ThumbsRsp) mJsonEntity;
                if (thumbsHandler.praisePeople != null) {
                    for (MessageThumbsRsp.PraisePeopleEntity i : thumbsHandler.praisePeople) {
                        datas.add(i.user_info);
                    }
                }
                mMax = thumbsHandler.max;
            }
            if (datas != null && datas.size() > 0) {
                mIsFirstLoad = false;
                mCurrentPageLoadSize = datas.size();
                // Fallback for a missing adapter; initPages normally creates it, so this branch
                // only builds one from this page's rows.
                if (mAdapter == null) {
                    mUserInfoPacks = datas;
                    mAdapter = new UserListAdapter(mUserInfoPacks, this);
                    listView.setAdapter(mAdapter);
                }
                if (mIsLoadMore) {
                    mAdapter.addUsers(datas);
                } else {
                    mAdapter.setUsers(datas);
                }

                // A short page shows the end-of-list tip; a full page shows the loading footer
                // that the scroll trigger relies on.
                if (mCurrentPageLoadSize < mPerPageSize) {
                    showArriveBottomView();
                } else {
                    showLoadingBottomView();
                }

                mLinearNoAttention.setVisibility(View.GONE);
                mLinearNoAttentionTa.setVisibility(View.GONE);
                mLinearNoFans.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                // An empty page after rows have loaded means the end was reached: paging stops and
                // the end-of-list tip is shown.
                if (!mIsFirstLoad) {
                    noMoreData = true;
                    showOrHideHeadView();
                    showArriveBottomView();
                    mIsLoadMore = false;
                    mIsLoading = false;
                    return;
                }
                // 没有数据
                if (mOwnerWhich.equals("attention")) {// 没有关注
                    if (TextUtils.isEmpty(mUid)) {
                        listView.setVisibility(View.GONE);
                        mLinearNoAttention.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.GONE);
                        mLinearNoAttentionTa.setVisibility(View.VISIBLE);

                    }
                } else if (mOwnerWhich.equals("fans")) {// 没有粉丝
                    listView.setVisibility(View.GONE);
                    mLinearNoFans.setVisibility(View.VISIBLE);
                } else if (mOwnerWhich.equals("msg_thumbs")) {// 点赞人列表中没有点赞的人
                    listView.setVisibility(View.GONE);
                    mLinearNoPraise.setVisibility(View.VISIBLE);
                } else {
                    removeFooterViews();
                    if (mAdapter == null || mAdapter.getCount() == 0) {
                        tvAddFootTips.setText("最近您没有" + titleContent + "~");
                        addFootView.setVisibility(View.VISIBLE);
                        tvAddFootTips.setVisibility(View.VISIBLE);
                    }
                }

            }
            // Both flags are cleared on every path, which lets the next scroll or refresh request
            // again.
            mIsLoadMore = false;
            mIsLoading = false;
        }
    }

    /**
     * removeFooterViews runs first in both footer helpers, so at most one footer state is visible
     * at a time.
     */
    private void showArriveBottomView() {
        removeFooterViews();
        tvAddFootTips.setText("已经到底啦~");
        addFootView.setVisibility(View.VISIBLE);
        tvAddFootTips.setVisibility(View.VISIBLE);
    }

    private void showLoadingBottomView() {
        removeFooterViews();
        mTvLoadingView.setVisibility(View
                .VISIBLE);
        mLoadFootView.setVisibility(View.VISIBLE);
    }


    /**
     * Hides both footers and their text, leaving the list with no visible tip.
     */
    private void removeFooterViews() {
        mTvLoadingView.setVisibility(View.GONE);
        mLoadFootView.setVisibility(View.GONE);
        tvAddFootTips.setVisibility(View.GONE);
        addFootView.setVisibility(View.GONE);
    }


    /**
     * Each call runs initData again for a fresh empty response of the right class, then loads with
     * the current cursor; every callback only posts a message, so all UI work happens in the
     * handler.
     */
    private void requestOwnList(boolean isRefresh) {
        showOrHideHeadView();
        initData();
        if (mJsonEntity == null) {
            mOwnerListHandler.sendEmptyMessage(OWNER_LIST_LOAD_FAIL);
            return;
        }
        RspRequestListener listener = new RspRequestListener() {
            @Override
            public void onFailed(RequestResult data) {
                mOwnerListHandler.sendEmptyMessage(OWNER_LIST_LOAD_FAIL);
            }

            @Override
            public void onSuccess(RequestResult requestResult) {
                // A parse that yields null is reported the same as a failed request.
                mJsonEntity = getRsp(requestResult);
                if (mJsonEntity != null) {
                    mOwnerListHandler.sendEmptyMessage(OWNER_LIST_LOAD_SUCCESS);
                } else {
                    mOwnerListHandler.sendEmptyMessage(OWNER_LIST_LOAD_FAIL);
                }
            }

            @Override
            public void onError(JMNewError data) {
                mOwnerListHandler.sendEmptyMessage(OWNER_LIST_LOAD_ERROR);
            }
        };
        // The parser is built from the empty entity's class; path, page size, cursor, post id,
        // owner uid and praise type describe the page wanted.
        SocialUserRequests.loadShowsByPath(this, new FastJsonCommonHandler(mJsonEntity.getClass()),
                mPath,
                isRefresh, mPerPageSize, mMax, mShowId, mUid, mPraiseType, listener);
        // Set only after the load is started.
        mIsLoading = true;
    }

    /**
     * 关注人（点赞人、评论人、粉丝、关注人）
     *
     * @param userId   被关注人id
     * @param position 被关注人在列表中的位置
     */
    private void requestOwnAttention(String userId, final int position) {
        // The row object is fetched before the call and handed to followUser; on success the
        // captured position is posted so the handler updates that row.
        if (mAdapter != null) {
            SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) mAdapter.getItem(position);
            FriendshipManager.getInstance(this).followUser(userId, "", item, new FriendshipManager.ResultCallback<FollowResponse>() {
                @Override
                public void onFailed(Object result) {
                    mOwnerListHandler.sendEmptyMessage(LOAD_ATTENTION_FAIL);
                }

                @Override
                public void onSuccess(FollowResponse followResponse) {
                    Message msg = new Message();
                    msg.what = LOAD_ATTENTION_SUCCESS;
                    msg.obj = followResponse;
                    msg.arg1 = position;
                    mOwnerListHandler.sendMessage(msg);
                }
            });
        }
        // The click statistic is sent right away, whatever the request's outcome and even with no
        // adapter.
        if (mOwnerWhich.equals("attention")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_follow_user_attention");
        } else if (mOwnerWhich.equals("fans")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_follow_user_fans");
        } else if (mOwnerWhich.equals("msg_thumbs")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_follow_label_prasie");
        }
    }

    /**
     * 取消关注人（点赞人、评论人、粉丝、关注人）
     *
     * @param userId   被取消关注人id
     * @param position 被取消关注人在列表中的位置
     */
    private void requestOwnCancelAttention(final String userId, final int position) {
        // The uid goes into msg.obj, but the handler reads only arg1 to find the row.
        if (mAdapter != null) {
            SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) mAdapter.getItem(position);
            FriendshipManager.getInstance(this).unfollowUser(userId, "", item, new FriendshipManager.ResultCallback<Void>() {
                @Override
                public void onFailed(Object result) {
                    mOwnerListHandler.sendEmptyMessage(LOAD_CANCEL_ATTENTION_FAIL);
                }

                @Override
                public void onSuccess(Void data) {
                    Message msg = new Message();
                    msg.what = LOAD_CANCEL_ATTENTION_SUCCESS;
                    msg.obj = userId;
                    msg.arg1 = position;
                    mOwnerListHandler.sendMessage(msg);
                }
            });
        }
        if (mOwnerWhich.equals("attention")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_unfollow_user_attention");
        } else if (mOwnerWhich.equals("fans")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_unfollow_user_fans");
        } else if (mOwnerWhich.equals("msg_thumbs")) {
            Statistics.onEvent2(OwnerListActivity.this, "cm_click_unfollow_label_prasie");
        }
    }

    @Override
    protected void onClickListener(int id) {

    }

    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        int id = v.getId();
        // Back-to-top scrolls the list to its first position and hides the button layout.
        if (id == R.id.scrolltop_btn) { //返回顶部
            listView.setSelection(0);
            mScrollTopLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_title_bar_back) {
            finish();
        } else if (id == R.id.image_owner_list_attention) {
            // The follow button's tag holds its row position; it is bounds-checked because the
            // list may have changed since the row was drawn.
            Integer position = (Integer) v.getTag();
            if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
                return;
            }
            SearchUserRsp.UsersEntity item = (SearchUserRsp.UsersEntity) mAdapter.getItem(position);
            if (item != null && !TextUtils.isEmpty(item.is_attention)) {
                // "0" means not followed, so the tap follows; any other non-empty value unfollows.
                if (item.is_attention.equals("0")) {
                    requestOwnAttention(item.uid, position);
                } else {
                    requestOwnCancelAttention(item.uid, position);
                }
            }
        } else if (id == R.id.tv_owner_list_go_search) {
            Intent intent4 = new Intent(this, SocialSearchActivity.class);
            startActivity(intent4);
        }
    }

    /**
     * Every resume reloads from the first page with a null cursor, so returning from a profile or
     * search shows current follow states.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());

        super.onResume();

        mIsFirstLoad = true;
        noMoreData = false;
        mIsLoadMore = false;
        mMax = null;
        requestOwnList(true);

        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * Ends the analytics session opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Layout holding the title bar, pull-down list, back-to-top layout and empty-state views found
     * in initPages.
     */
    @Override
    public int setLayoutId() {
        return R.layout.owner_act_list;
    }

    /**
     * Tracing starts before super.onCreate and the create-end mark follows it, so the measured
     * span covers the base activity's setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Records the key press for instrumentation, then keeps the base class's handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the start to the application-state monitor before the base class runs.
     */
    @Override
    protected void onStart() {
        //activity start
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the application-state monitor before the base class runs.
     */
    @Override
    protected void onStop() {
        // activity stop
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());

        super.onStop();
    }
}
