/*
 * Shows one of two user ranking lists, chosen by an int intent extra, as a paged pull-to-refresh
 * list whose header gets a pinned copy at the top while scrolling. initPages builds the views and
 * starts the first request. loadListData sends each request, and its callbacks post a message code
 * to mHandler, which ends the refresh indicator and, on success, calls showRankListView to fill
 * the adapter and pick a footer. Paging relies on the max cursor from the last response together
 * with the isLoading and isLoadMore flags: pull-to-refresh resets them, and reaching the list end
 * after a full page requests the next one. The lifecycle overrides report to analytics and
 * performance tracing around the superclass calls.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.PullDownView;
import com.jm.android.selrelor.social.adapter.RankListAdapter;
import com.jm.android.selrelor.social.api.SocialUserRequests;
import com.jm.android.selrelor.social.bean.SocialRankRsp;
import com.jm.android.selrelor.statistics.Statistics;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 人气榜， 活跃榜单
 */
@NBSInstrumented
public class SocialRankListAvtivity extends SelreLorBaseActivity {

    private static final String TAG = SocialRankListAvtivity.class.getSimpleName();
    /**
     * Intent extra holding a RankType ordinal; when it is missing, POPULAR's ordinal is used.
     */
    public static final String EXTRA_KEY_TYPE = "type";
    private FrameLayout mTopLayout;
    private View mBackView;
    private TextView mTitleTextView;
    private PullDownView mPullDownView;
    private ScroolListView mScrollListView;
    private RankType mRankType;
    /**
     * Overlay above the list that holds its own inflated copy of the header; it is shown only
     * while the list header sits at or above the top bar's lower edge.
     */
    private RelativeLayout mXidingLayout;
    private RelativeLayout mHeaderView;
    private LinearLayout mLoadMoreFooterView;
    private LinearLayout mNoMoreDataFooterView;
    /**
     * Holds the last parsed response; showRankListView reads its users and max from here.
     */
    private SocialRankRsp mSocialRankRsp;
    private RankListAdapter mSocialRankListAdapter;
    /**
     * Given to the adapter at construction, then replaced in showRankListView by a list of only
     * the latest page, so its size tells whether that page was full.
     */
    private List<SocialRankRsp.UserRank> mRanks = new ArrayList<SocialRankRsp.UserRank>();
    /**
     * Starts true and is cleared only when mHandler handles a reply, so no load-more request or
     * pinned-header change happens while a request is outstanding.
     */
    private boolean isLoading = true;
    /**
     * Chooses append over replace when the next successful page is shown; the scroll listener sets
     * it and pull-to-refresh clears it.
     */
    private boolean isLoadMore = false;
    /**
     * Paging cursor taken from each response and sent as max for the next page; null asks for the
     * first page.
     */
    private String mMax = null;
    /**
     * A page with exactly this many users shows the load-more footer; any other count shows the
     * end footer.
     */
    private int pageSize = 10;
    private String urlPath;
    private static final int MSG_SUCCESS_RANK = 10;
    private static final int MSG_FAILED_RANK = 11;
    private static final int MSG_ERROR_RANK = 12;

    @Override
    public void initPages() {
        int typeInt = getIntent().getIntExtra(EXTRA_KEY_TYPE, RankType.POPULAR.ordinal());
        mRankType = RankType.value(typeInt);
        mTopLayout = (FrameLayout) findViewById(R.id.social_rank_list_top);
        mBackView = findViewById(R.id.social_rank_list_back);
        mBackView.setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.social_rank_list_title);
        mXidingLayout = (RelativeLayout) findViewById(R.id.social_rank_xiding_rl);
        // For either type the same header layout is inflated twice: once into mXidingLayout as the
        // pinned copy, and again by the init method as the list's own header. urlPath selects the
        // endpoint used by loadListData.
        if (mRankType == RankType.POPULAR) {
            Statistics.onEvent2(this, "cm_page_discovery_popular");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout
                    .social_popular_rank_list_header, mXidingLayout);
            initPopularHeaderView();
            mTitleTextView.setText("人气榜");
            urlPath = "popular_rank";

        } else if (mRankType == RankType.ACTIVE) {
            Statistics.onEvent2(this, "cm_page_discovery_active");
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout
                    .social_active_rank_list_header, mXidingLayout);
            initActiveHeaderView();
            mTitleTextView.setText("活跃榜");
            urlPath = "activie_rank";
        }
        mPullDownView = (PullDownView) findViewById(R.id.social_rank_listview);
        mPullDownView.init();
        // Refresh restarts paging from the first page and makes the next success replace the
        // adapter data instead of appending.
        mPullDownView.setOnRefreshListener(new PullDownView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoading = true;
                isLoadMore = false;
                mMax = null;
                loadListData(null, true);
            }
        });
        mScrollListView = (ScroolListView) mPullDownView.getListView();
        mScrollListView.setDivider(null);
        mScrollListView.setDividerHeight(0);
        // RankType.value only yields POPULAR or ACTIVE, so one of the branches above has already
        // set mHeaderView and urlPath.
        mScrollListView.addHeaderView(mHeaderView, null, true);
        mSocialRankListAdapter = new RankListAdapter(this, mRanks, mRankType);
        mSocialRankListAdapter.setFromSource(getIntent().getStringExtra("c_page_item_list"));
        mScrollListView.setAdapter(mSocialRankListAdapter);
        initFooterView();
        // First load: no cursor, and false for isRefresh, unlike the later refresh and load-more
        // calls, which pass true.
        loadListData(null, false);
    }

    private void initPopularHeaderView() {
        mHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.social_popular_rank_list_header, null);
    }

    private void initActiveHeaderView() {
        mHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.social_active_rank_list_header, null);
    }

    private void initFooterView() {
        mLoadMoreFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.social_footer_item, null);
        mNoMoreDataFooterView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout
                .social_footer_view, null);
        TextView noMoreTv = (TextView) mNoMoreDataFooterView.findViewById(R.id.tv_tip);
        noMoreTv.setText("已经到底啦~");
    }

    private void loadListData(String max, Boolean isRefresh) {
        // This fresh instance only supplies its class to the JSON handler; onSuccess replaces it
        // with the parsed result.
        mSocialRankRsp = new SocialRankRsp();
        SocialUserRequests.loadUserByCode(this, urlPath
                , max, pageSize, isRefresh
                , new FastJsonCommonHandler(mSocialRankRsp.getClass()), new RspRequestListener() {

            @Override
            public void onFailed(RequestResult data) {
                // Each callback stores the message in the inherited m_sMessage and posts a code to
                // mHandler, which does all the view work.
                m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
                mHandler.sendEmptyMessage(MSG_FAILED_RANK);
            }

            @Override
            public void onSuccess(RequestResult data) {
                mSocialRankRsp = (SocialRankRsp) getRsp(data);
                // A null parsed response is posted as a failure.
                if (mSocialRankRsp != null) {
                    m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
                    mHandler.sendEmptyMessage(MSG_SUCCESS_RANK);
                } else {
                    mHandler.sendEmptyMessage(MSG_FAILED_RANK);
                }
            }

            @Override
            public void onError(JMNewError error) {
                m_sMessage = error.getJMErrorMessage();
                mHandler.sendEmptyMessage(MSG_ERROR_RANK);
            }
        });
    }

    /**
     * The intent extra carries the ordinal, so the order of these constants decides which type a
     * stored int means.
     */
    public enum RankType {
        POPULAR,
        ACTIVE;

        /**
         * Any value other than the two known ordinals gives POPULAR: for example 1 gives ACTIVE,
         * while 5 gives POPULAR.
         */
        public static RankType value(int ordinal) {
            return ordinal == POPULAR.ordinal() ? POPULAR : ordinal == ACTIVE.ordinal()
                    ? ACTIVE : POPULAR;
        }
    }

    private void showRankListView() {
        // Rebuilt from the current response only, so after a load-more it holds that page alone,
        // not every row shown.
        mRanks = new ArrayList<>();
        if (mSocialRankRsp != null) {
            // The cursor is kept even when users is empty or missing.
            mMax = mSocialRankRsp.max;
        }
        if (mSocialRankRsp != null && mSocialRankRsp.users != null && mSocialRankRsp.users.size() > 0) {
            for (int i = 0; i < mSocialRankRsp.users.size(); i++) {
                SocialRankRsp.UserRank userRank = mSocialRankRsp.users.get(i);
                mRanks.add(userRank);
            }
            if (isLoadMore) {
                mSocialRankListAdapter.appendRanks(mRanks);
            } else {
                mSocialRankListAdapter.setRanks(mRanks);
            }
        }
        // Example with pageSize 10: a page of 10 users shows the load-more footer; 7 users, or an
        // empty page, shows the end footer. The old footer is removed first so only one stays
        // attached.
        if (mRanks.size() == pageSize) {
            mPullDownView.mRemoveFootView();
            mPullDownView.setFooterView(mLoadMoreFooterView);
        } else {
            mPullDownView.mRemoveFootView();
            mPullDownView.setFooterView(mNoMoreDataFooterView);
        }
        // Set again on every successful page; each call replaces the previous listener, so only
        // one is active.
        mScrollListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item is visible and the latest page was full; isLoading
                // keeps repeated scroll events from sending a second request before a reply
                // arrives.
                if (mRanks != null && mRanks.size() >= pageSize &&
                        firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isLoading && mRanks.size() >= pageSize) {
                        isLoadMore = true;
                        isLoading = true;
                        loadListData(mMax, true);
                    }
                }
            }
        });
        mScrollListView.setCommonScroll(new ScroolListView.CommonScrollListener() {
            @Override
            public void onCommonScroll() {
                // y is the screen position of the top bar's lower edge. Example: a bar at 50 with
                // height 120 gives 170; a header top at 160 shows the pinned copy, and one at 200
                // hides it. Neither change happens while isLoading is true.
                int location[] = new int[2];
                mTopLayout.getLocationOnScreen(location);
                int y = location[1] + mTopLayout.getHeight();
                int headerLoaction[] = new int[2];
                mHeaderView.getLocationOnScreen(headerLoaction);
                boolean isPulling = false;
                // The pinned copy tracks the header only in PULL_NORMAL or MORE_REFRESHING; any
                // other pull state hides it unconditionally.
                if (mPullDownView.getPullStatus() == PullDownView.EPullStatus.PULL_NORMAL || mPullDownView.getPullStatus() == PullDownView.EPullStatus.MORE_REFRESHING) {
                    isPulling = true;
                }
                if (isPulling) {
                    if (headerLoaction[1] <= y && !isLoading) {
                        // Checking the current visibility first avoids a layout request on every
                        // scroll event.
                        if (mXidingLayout.getVisibility() != View.VISIBLE) {
                            mXidingLayout.setVisibility(View.VISIBLE);
                            mXidingLayout.requestLayout();
                        }
                    } else if (headerLoaction[1] > y && !isLoading) {
                        if (mXidingLayout.getVisibility() != View.INVISIBLE) {
                            mXidingLayout.setVisibility(View.INVISIBLE);
                            mXidingLayout.requestLayout();
                        }
                    }
                } else {
                    mXidingLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.social_rank_list_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Handles every request outcome: it ends the refresh indicator and dismisses the progress
     * dialog, clears isLoading for all three codes so paging can resume, and redraws the list only
     * on success.
     */
    private LeakSafeHandler mHandler = new LeakSafeHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mPullDownView.notifyRefreshComplete();
            cancelProgressDialog();
            switch (msg.what) {
                case MSG_SUCCESS_RANK:
                    isLoading = false;
                    showRankListView();
                    break;
                case MSG_FAILED_RANK:
                    isLoading = false;
                    break;
                case MSG_ERROR_RANK:
                    isLoading = false;
                    break;
                default:
                    break;
            }
            // Returning false lets the handler's own handleMessage run after this callback, as
            // Handler.Callback defines.
            return false;
        }
    });

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_rank_list;
    }

    @Override
    protected void onResume() {
        // The tracing calls bracket the superclass call, with the begin call before it and the end
        // call after it.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Analytics resume and pause are paired across onResume and onPause.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate so that its work falls inside the traced
        // span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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

    @Override
    protected void onStart() {
        // Start and stop are reported to the state monitor before the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
