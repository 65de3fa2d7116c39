/*
 * Shows one live-stream topic as a paged list: the topic id and name come from the launching
 * Intent, each page is fetched through SocialLiveApi.getTogetherTopics, and each response is
 * handed to TogetherTopicsAdapter. onCreate runs initView, initListener and requestData in that
 * order, so every view exists before a listener or network callback touches it. Each response is
 * stored in mTopicEntity, which the empty-state check, the title, the header for the official
 * account and the avatar, nickname and signature click handlers all read. Pull-to-refresh sets
 * mNowPage back to 1 and load-more increments it, and only a page-1 response clears the adapter
 * and rebuilds the header. The lifecycle overrides bracket the superclass calls with
 * instrumentation hooks.
 */
package com.jm.android.selrelor.social.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.base.AvBaseActivity;
import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.jmav.views.LoadMoreListView;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.loading.LoadingArcDrawable;
import com.jm.android.selrelor.social.adapter.TogetherTopicsAdapter;
import com.jm.android.selrelor.social.bean.SocialConfigRsp;
import com.jm.android.selrelor.social.bean.TogetherTopicsRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.FolderTextView;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

//直播 - 话题 组件
@NBSInstrumented
public class TogetherTopicsActivity extends AvBaseActivity {

    /**
     * 话题开头的 ‘#’ 字符
     */
    public static final String TOPIC_TITLE_PREFIX = "#";

    /**
     * Last fallback for the header signature, used only when the recommend text, the official
     * signature and the shared config document signature are all empty.
     */
    public static final String DEFAULT_SIGN = "我需要一个长势旺盛的个性签名";
    /**
     * Title used when neither the response nor the Intent supplies a topic name.
     */
    static final String TOPIC_TITLE_DEFAULT = "";

    /**
     * 是否有下一页:  1为有
     */
    static final String HAS_MORE = "1";

    /**
     * Intent extra key for the topic id, which is sent with every page request.
     */
    public static final String TOPIC_ID = "topicId";

    /**
     * Intent extra key for the topic name, shown as the title when a response carries no
     * topicInfo.
     */
    public static final String TOPIC_NAME = "topicName";

    /**
     * Trace handle for the instrumentation agent; this class never reads it.
     */
    public NBSTraceUnit _nbs_trace;

    Context mContext;

    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set by setTopicHeaderView from topicInfo.isActiveTopic; only an active topic shows the
     * official-account header block.
     */
    boolean isActiveTopic = false;

    /**
     * 1 表示活动话题
     */
    static final String TOPIC_ACTIVE = "1";
    /**
     * vip values "1" and "2" are the only ones that show the VIP badge in setTopicHeaderView; any
     * other value hides it.
     */
    static final String VIP_GRADLE_ONE = "1";
    static final String VIP_GRADLE_TWO = "2";
    /**
     * Updated from each response's "more" flag and passed to LoadMoreListView.onLoadFinished; a
     * response without topicInfo forces it to false.
     */
    boolean mHasMore = true;
    /**
     * Only its text size is set, copied from mTopicDesc in initView.
     */
    Paint mPaint = new Paint();


    /**
     * 主题名称的view
     */
    TextView mTopicNameTextView;


    /**
     * Progress overlay added to the window content root in initView; it stays visible until
     * onResponseAfter hides it after the first response.
     */
    View mLoadingView;
    /**
     * 空白view -- 标志着当前话题没有列表内容
     */
    View mEmptyView;
    /**
     * 列表头部 view
     */
    ViewGroup mHeaderView;
    /**
     * topic活动 -- 官号view
     */
    View mTopicDescLayout;

    /**
     * 返回按钮
     */
    View mBtnLeftBack;

    /**
     * 头像
     */
    CompactImageView mAvatar;
    /**
     * 昵称
     */
    TextView mNickname;
    /**
     * 个性签名
     */
    TextView mSignature;
    /**
     * 官号活动description
     */
    FolderTextView mTopicDesc;

    /**
     * 活动-官号Vip -- 标识符
     */
    CompactImageView mIconVipLog;

    /**
     * 分页所需的参数
     */
    String mTopicId = "";
    /**
     * Fallback title from the Intent, used when the response has no usable topicInfo.
     */
    String mTopicName = "";
    /**
     * 1-based page number. Refresh resets it to 1 and load-more pre-increments it, so after the
     * first page the next load-more requests page 2.
     */
    int mNowPage = 1;
    /**
     * Fixed page size, sent as the string "10".
     */
    int mPageSize = 10;

    /**
     * 话题列表
     */
    LoadMoreListView mTopicListView;
    /**
     * Created in initView and cleared only when a page-1 response succeeds, so a refresh replaces
     * the old rows instead of adding to them.
     */
    TogetherTopicsAdapter mTopicAdapter;

    /**
     * Parsed body of the most recent successful response, replaced on every page. It stays null
     * until the first successful parse, and the helpers that read it check for null first.
     */
    TogetherTopicsRsp mTopicEntity;

    /**
     * Reads the Intent extras before initView, because requestData sends mTopicId and the
     * callbacks fall back to mTopicName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_activity_togethertopics);
        mContext = this;
        mTopicId = getIntent().getStringExtra(TOPIC_ID);
        mTopicName = getIntent().getStringExtra(TOPIC_NAME);
        mTopicId = getIntent().getStringExtra(TOPIC_ID);
        // Views must be bound before initListener attaches handlers and before requestData's
        // callbacks use them.
        initView();
        initListener();
        requestData();
        // Closes the trace opened by startTracing at the top of the method.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Inflates with a null parent, so these views get no layout params from a parent until they
     * are added to the content root or the list.
     */
    @SuppressLint("InflateParams")
    void initView() {
        /** 刷新组件 */
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mTopicListView = (LoadMoreListView) findViewById(R.id.together_topics_listview);

        mBtnLeftBack = findViewById(R.id.btn_left_back);
        /** 话题名称 */
        mTopicNameTextView = (TextView) findViewById(R.id.topic_title);

        // loading view
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        // The overlay is added straight to android.R.id.content, so it sits on top of the activity
        // layout rather than inside the list.
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.jumeicustomprogressdlg, null);
        ProgressBar progressbar = (ProgressBar) mLoadingView.findViewById(R.id.progressBar);
        LoadingArcDrawable loadingArcDrawable = new LoadingArcDrawable(this);
        progressbar.setIndeterminateDrawable(loadingArcDrawable);
        rootView.addView(mLoadingView);
        mLoadingView.setVisibility(View.VISIBLE);


        // One header view holds the empty-state view and the official-account block. It is added
        // once here and re-added by setTopicHeaderView only if the list reports no header.
        mHeaderView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_togethertopics_desc, null);
        mEmptyView = mHeaderView.findViewById(R.id.together_topics_empty);
        mTopicDescLayout = mHeaderView.findViewById(R.id.topic_desc_layout);

        mAvatar = (CompactImageView) mHeaderView.findViewById(R.id.avatar);

        mNickname = (TextView) mHeaderView.findViewById(R.id.nickname);
        mSignature = (TextView) mHeaderView.findViewById(R.id.signature);
        mTopicDesc = (FolderTextView) mHeaderView.findViewById(R.id.topic_desc);

        mIconVipLog = (CompactImageView) mHeaderView.findViewById(R.id.icon_vip_logo);

        // Adapter is set before addHeaderView; the list then counts the header in
        // getHeaderViewsCount, which setTopicHeaderView checks.
        mTopicAdapter = new TogetherTopicsAdapter(mContext);
        mTopicListView.setAdapter(mTopicAdapter);
        mTopicListView.addHeaderView(mHeaderView);
        mPaint.setTextSize(mTopicDesc.getTextSize());

        mSwipeRefreshLayout.setColorSchemeColors(R.color.holo_red_light, R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light);

        // Records a page-view event when the views are first built.
        Statistics.onEvent2(this, "cm_page_LiveTopic_detail");
    }

    /**
     * 列表为空时显示空状态，并设置标题
     */
    void showEmptyViewIfNeeded() {

        // 空课堂时候显示空状态,反之 -- 不显示空状态
        if (mTopicEntity == null || mTopicEntity.list == null || mTopicEntity.list.size() <= 0) {
            // Empty state for a null response, a null list or a list of size 0: the empty view is
            // shown and the load-more footer hidden, so no further page is requested from the
            // footer.
            mEmptyView.setVisibility(View.VISIBLE);
            mTopicListView.hideFooter();
            // The title comes from the response's topicInfo.topicName when present and non-empty,
            // otherwise from the Intent's mTopicName, otherwise from TOPIC_TITLE_DEFAULT.
            if (mTopicEntity != null && mTopicEntity.topicInfo != null
                    && !TextUtils.isEmpty(mTopicEntity.topicInfo.topicName)) {
                String titleTopic = mTopicEntity.topicInfo.topicName;
                if (TextUtils.isEmpty(titleTopic)) {
                    titleTopic = TOPIC_TITLE_DEFAULT;
                } else {
                    if (!titleTopic.startsWith(TOPIC_TITLE_PREFIX)) {
                        titleTopic = TOPIC_TITLE_DEFAULT + titleTopic;
                    }
                }
                mTopicNameTextView.setText(titleTopic);
            } else {
                if (!TextUtils.isEmpty(mTopicName)) {
                    mTopicNameTextView.setText(mTopicName);
                } else {
                    mTopicNameTextView.setText(TOPIC_TITLE_DEFAULT);
                }
            }
        } else {
            // A non-empty list hides the empty view and restores the footer, which hideFooter may
            // have removed on an earlier empty response.
            mEmptyView.setVisibility(View.GONE);
            mTopicListView.showFooter();
        }

    }

    /**
     * Fetches page mNowPage of mPageSize items for mTopicId. For page 3 the request carries "3"
     * and "10", both as strings.
     */
    void requestData() {
        SocialLiveApi.getTogetherTopics(mTopicId, String
                        .valueOf(mNowPage),
                String.valueOf(mPageSize),
                new RspRequestListener() {
                    // Each of the three outcomes first ends the loading indicators, then
                    // re-evaluates the empty state, so a failed request never leaves a spinner
                    // running.
                    @Override
                    public void onError(JMNewError error) {
                        super.onError(error);
                        onResponseAfter();
                        showEmptyViewIfNeeded();
                    }

                    @Override
                    public void onFailed(RequestResult failed) {
                        super.onFailed(failed);
                        onResponseAfter();
                        showEmptyViewIfNeeded();
                    }

                    @Override
                    public void onSuccess(RequestResult data) {
                        super.onSuccess(data);
                        onResponseAfter();
                        showEmptyViewIfNeeded();
                        // getRsp casts the parsed body; a null result shows a short "ParamError"
                        // toast and leaves the list and title as they were.
                        mTopicEntity = (TogetherTopicsRsp) getRsp(data);
                        if (mTopicEntity == null) {
                            Toast.makeText(mContext, "ParamError", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the first page, whether the initial load or a refresh, clears
                            // the old rows and rebuilds the header. Later pages keep existing rows
                            // and the header as they are.
                            if (mNowPage == 1) {
                                mTopicAdapter.clear();
                                //设置头部官号认证信息
                                setTopicHeaderView();

                                if (mTopicEntity == null
                                        || mTopicEntity.list == null
                                        || mTopicEntity.list.size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mTopicListView.hideFooter();
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                    mTopicListView.showFooter();
                                }
                            }

                            // With topicInfo present, the whole entity is passed to the adapter
                            // and the title is taken from topicInfo.topicName, falling back to
                            // TOPIC_TITLE_DEFAULT when that is empty.
                            if (mTopicEntity != null && mTopicEntity.topicInfo != null) {
                                mTopicAdapter.setTopics(mTopicEntity);
                                String titleTopic = mTopicEntity.topicInfo.topicName;
                                if (TextUtils.isEmpty(titleTopic)) {
                                    titleTopic = TOPIC_TITLE_DEFAULT;
                                } else {
                                    if (!titleTopic.startsWith(TOPIC_TITLE_PREFIX)) {
                                        titleTopic = TOPIC_TITLE_DEFAULT + titleTopic;
                                    }
                                }
                                //话题名称, 通过接口得到话题topicInfo信息
                                mTopicNameTextView.setText(titleTopic);
                                // Load-more stays enabled only when the response's "more" flag
                                // equals HAS_MORE. For example, "1" keeps it on and "0" turns it
                                // off.
                                String hasMoreData = mTopicEntity.more;
                                mHasMore = hasMoreData.equals(HAS_MORE);

                                mTopicListView.onLoadFinished(mHasMore);
                                // Avatar, nickname and signature each open the same
                                // personal-center screen. These listeners are set again on every
                                // successful response and read mTopicEntity only when clicked.
                                mAvatar.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        gotoPersonalCenter();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                mNickname.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        gotoPersonalCenter();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                mSignature.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        NBSActionInstrumentation.onClickEventEnter(v, this);
                                        gotoPersonalCenter();
                                        NBSActionInstrumentation.onClickEventExit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else {
                                // With no topicInfo the title falls back to the Intent name, and
                                // paging stops even if the server sent a "more" flag.
                                if (TextUtils.isEmpty(mTopicName)) {
                                    mTopicNameTextView.setText(TOPIC_TITLE_DEFAULT);
                                } else {
                                    mTopicNameTextView.setText(mTopicName);
                                }
                                mHasMore = false;
                                mTopicListView.onLoadFinished(mHasMore);
                            }

                        }
                    }
                });
    }

    /**
     * Opens OwnerActivity only when the latest response carries an official-activity record,
     * passing its uid; otherwise a tap does nothing.
     */
    void gotoPersonalCenter() {

        if (mTopicEntity != null && mTopicEntity.topicInfo != null &&
                mTopicEntity.topicInfo.topicOfficialActivity != null) {
            Intent intent = new Intent(this, OwnerActivity.class);
            intent.putExtra("uid", mTopicEntity.topicInfo.topicOfficialActivity.uid);
            intent.putExtra("key_from_where", "c_page_search");
            startActivity(intent);
        }

    }

    /**
     * Fills the header's official-account block. It shows only when topicInfo,
     * topicOfficialActivity and its userInfo are all present and isActiveTopic equals
     * TOPIC_ACTIVE; in every other case the block is hidden.
     */
    void setTopicHeaderView() {
        if (mTopicEntity != null && mTopicEntity.topicInfo != null
                && mTopicEntity.topicInfo.topicOfficialActivity != null
                && mTopicEntity.topicInfo.topicOfficialActivity.userInfo != null) {

            int headerViewCount = mTopicListView.getHeaderViewsCount();
            isActiveTopic = mTopicEntity.topicInfo.isActiveTopic.equals(TOPIC_ACTIVE);
            if (isActiveTopic) {
                // 没有头部时重新添加
                if (headerViewCount == 0) {
                    mTopicListView.addHeaderView(mHeaderView);
                }
                mTopicDescLayout.setVisibility(View.VISIBLE);

                String avatar = mTopicEntity.topicInfo.topicOfficialActivity.avatar;
                String nickname = mTopicEntity.topicInfo.topicOfficialActivity.nickName;
                String signature = mTopicEntity.topicInfo.topicOfficialActivity.signature;
                String desc = mTopicEntity.topicInfo.topicOfficialActivity.activeTopic;
                String vip = mTopicEntity.topicInfo.topicOfficialActivity.vip;
                String vipLogoUrl = mTopicEntity.topicInfo.topicOfficialActivity.userInfo.vip_logo;
                String userRecommendDesc = mTopicEntity.topicInfo.topicOfficialActivity.userInfo
                        .recommend_desc;
                // Null fields become empty strings so the image loader and text setters below
                // never get null.
                avatar = avoidNull(avatar);
                nickname = avoidNull(nickname);
                signature = avoidNull(signature);
                desc = avoidNull(desc);

                // The badge needs both a vip grade and a logo URL. Grades "1" and "2" load the
                // logo through Picasso cropped by CircleTransform, and any other grade hides it.
                if (TextUtils.isEmpty(vip) || TextUtils.isEmpty(vipLogoUrl)) {

                    mIconVipLog.setVisibility(View.GONE);
                } else {
                    if (vip.equals(VIP_GRADLE_ONE) || vip.equals(VIP_GRADLE_TWO)) {
                        mIconVipLog.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(vipLogoUrl)
                              .transform(new CircleTransform())
                              .into(mIconVipLog);
                    } else {
                        mIconVipLog.setVisibility(View.GONE);
                    }
                }

                ImageLoader2.getInstance().displayImage(avatar, mAvatar);
                mNickname.setText(nickname);

                // Signature priority: the user's recommend_desc, then the official signature, then
                // the signature from the shared social config, then DEFAULT_SIGN.
                if (!TextUtils.isEmpty(userRecommendDesc)) {
                    mSignature.setText(userRecommendDesc);
                } else if (!TextUtils.isEmpty(signature)) {
                    mSignature.setText(signature);
                } else {
                    SocialConfigRsp rsp = SocialEntryManager.getInstance().getCommonConfig();
                    if (rsp != null && rsp.document != null
                            && !TextUtils.isEmpty(rsp.document.signature)) {
                        mSignature.setText(rsp.document.signature);
                    } else {
                        mSignature.setText(DEFAULT_SIGN);
                    }
                }

                // Text is set only when it differs from the FolderTextView's full text, so a
                // refresh with an unchanged description does not reset the view.
                if (!TextUtils.equals(mTopicDesc.getFullText(), desc)) {
                    mTopicDesc.setText(desc);
                }
            } else {
                mTopicDescLayout.setVisibility(View.GONE);
            }
        } else {
            mTopicDescLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns null into an empty string and returns any non-null string unchanged.
     */
    String avoidNull(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * Wires back, refresh and load-more. Each of the last two changes mNowPage before calling
     * requestData, which reads it when it builds the request.
     */
    void initListener() {
        mBtnLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Refresh goes back to page 1, so the success path clears the adapter and rebuilds the
        // header.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mNowPage = 1;
                requestData();
            }
        });

        // Load-more shows a loading toast, moves to the next page, then requests it. For example,
        // a load-more after page 1 requests page 2.
        mTopicListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void loadMore() {
                Toast.makeText(mContext, R.string.live_together_loading_text, Toast.LENGTH_SHORT)
                        .show();
                mNowPage++;
                requestData();
            }
        });
    }

    /**
     * 结束动画
     */
    void onResponseAfter() {
        // Called after every response. It stops the pull-to-refresh spinner if running and hides
        // the first-load overlay if visible; both null checks let it run safely whatever state the
        // views are in.
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the key press to the instrumentation agent, then keeps the default key handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The restart, resume and start overrides wrap the superclass call in the agent's begin and
     * end hooks and add no behaviour of their own.
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    
    /**
     * Reports the stop to the agent's app-state monitor before the superclass call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
