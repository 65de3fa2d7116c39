/*
 * Shows the related posts for one post as a two-column grid that pages through the server with a
 * cursor. initPages binds the views, reads the post id, sets up the title bar and the grid, then
 * fetches the first page with a progress dialog. Pull-to-refresh and the load-more footer both go
 * through requestRecommendationBlog, and the hasLoading flag keeps it to one request at a time. A
 * successful page is appended, its descriptions are evened out per grid row, and the next cursor
 * is stored. Results from a detail screen adjust one item's praise count and state in place.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;
import com.jm.android.selrelor.social.recyclerview.adapter.LoadMoreAdapter;
import com.jm.android.selrelor.social.recyclerview.adapter.SocialRecommendAdapter;
import com.jm.android.selrelor.social.recyclerview.widget.JMSwipeRefreshLayout;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.jumeisdk.NetworkUtils2;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 社区“相关帖子”页面
 *
 */
@NBSInstrumented
public class SocialRecommendationActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_content)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_naire)
    TextView tvTitleBarRight;
    @BindView(R.id.blank_line)
    View mTitleBarBottomLine;

    @BindView(R.id.rv_activity_recommendation)
    RecyclerView rvRecommendation;
    @BindView(R.id.super_swipe_refresh_layout)
    JMSwipeRefreshLayout mSwipeRefresh;

    /**
     * Wraps the item adapter and adds a load-more footer; its status and enabled flag are driven
     * from the request callbacks.
     */
    LoadMoreAdapter mLoadMoreWrapperAdapter;
    /**
     * Passed to SocialRecommendAdapter at setup; it is changed in place and the wrapper is
     * notified after changes.
     */
    List<SocialDetailRecommendRsp.Recommend> mShowRecommends = new ArrayList<>();
    /**
     * Paging cursor sent as the request's max. "0" asks for the first page, and a "0" coming back
     * from the server sets the footer to its end status.
     */
    String mRecommendationMax = "0";
    /**
     * True while a request is in flight; set in requestRecommendationBlog and cleared only by
     * resetStatus.
     */
    private boolean hasLoading;
    private String mFromPage;
    private String mShowId;
    /**
     * Page size, passed to the API as a string.
     */
    private static final String RECOMMENDATION_SIZE = "10";
    /**
     * Request code whose results onActivityResult handles.
     */
    private static final int REQUEST_CODE_BLOG_DETAIL = 6666;

    @Override
    public int setLayoutId() {
        return R.layout.activity_social_recommendation;
    }

    @Override
    public void initPages() {
        // Binding comes first because every later step touches the bound views.
        ButterKnife.bind(this);
        getIntentValues();
        setTitleBar();
        setRecommendationBlog();
        // Runs last because it needs mShowId from the intent and the adapter built by
        // setRecommendationBlog, and returns quietly without either; true shows a progress dialog
        // for this first load only.
        requestRecommendationBlog(true);
    }

    private void getIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both fields stay null when there is no intent or no such extra.
            mFromPage = intent.getStringExtra("key_from_where");
            mShowId = intent.getStringExtra("show_id");
        }
    }

    private void setTitleBar() {
        tvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The back arrow only closes the page.
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvTitleBarTitle.setText("相关帖子");
        tvTitleBarRight.setVisibility(View.GONE);
        mTitleBarBottomLine.setVisibility(View.VISIBLE);
    }

    private void setRecommendationBlog() {
        // Two columns, so items at an even index i and i+1 share a row, which filterData relies
        // on.
        rvRecommendation.setLayoutManager(new GridLayoutManager(this, 2));
        mLoadMoreWrapperAdapter = new LoadMoreAdapter(new SocialRecommendAdapter(mShowRecommends));
        rvRecommendation.setAdapter(mLoadMoreWrapperAdapter);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request is refused and the spinner stopped, since
                // requestRecommendationBlog would drop the call anyway while hasLoading is true.
                if (hasLoading) {
                    mSwipeRefresh.setRefreshing(false);
                    ToastHelper.showToast(SocialRecommendationActivity.this, "页面正在加载数据,请稍后下拉刷新", Toast.LENGTH_SHORT);
                    return;
                }
                if (!NetworkUtils2.isNetworkAvailable(SocialRecommendationActivity.this)) {
                    mSwipeRefresh.setRefreshing(false);
                    NetworkUtils2.showNetworkError(SocialRecommendationActivity.this);
                    return;
                }
                // Resetting the cursor to "0" makes the success handler clear the list and turn
                // load-more back on; until then load-more stays off.
                mRecommendationMax = "0";
                mLoadMoreWrapperAdapter.setLoadMoreEnabled(false);
                requestRecommendationBlog(false);
            }
        });
        mLoadMoreWrapperAdapter.setLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current cursor, so the next page follows the last one loaded; dropped
                // if a request is already running.
                requestRecommendationBlog(false);
            }
        });
    }

    /**
     * Gives each item its own whitespace-collapsed description, then filterData overwrites these
     * for paired items; with an odd count the last item keeps its own.
     */
    private void makeShowRecommendationBlog() {
        for (SocialDetailRecommendRsp.Recommend bean : mShowRecommends) {
            bean.descriptionInvisible = TextEllipsizer.collapseWhitespace(bean.description);
        }

        filterData();
    }

    /**
     * Measures both collapsed descriptions of each row with a default Paint and gives both items
     * the same text. Example: widths 40 and 55 take the second text; equal widths also take the
     * second. The whole list is processed again on each page, earlier pages included.
     */
    private void filterData() {
        Paint paint = new Paint();
        for (int i = 0; i < mShowRecommends.size(); i++) {
            // Only even indices start a row, and the bound check skips a trailing single item.
            if (i % 2 == 0 && i + 1 < mShowRecommends.size()) {
                SocialDetailRecommendRsp.Recommend lastBean = mShowRecommends.get(i);
                SocialDetailRecommendRsp.Recommend nextBean = mShowRecommends.get(i + 1);

                String lastInvisible = TextEllipsizer.collapseWhitespace(lastBean.description);
                String nextInvisible = TextEllipsizer.collapseWhitespace(nextBean.description);

                float lastLen = paint.measureText(lastInvisible);
                float nextLen = paint.measureText(nextInvisible);
                // 同一行的两项使用较长的描述
                if (!(lastLen > nextLen)) {
                    lastInvisible = nextInvisible;
                }
                nextBean.descriptionInvisible = lastInvisible;
                lastBean.descriptionInvisible = lastInvisible;
            }
        }
    }

    /**
     * 请求相关帖子列表
     */
    private void requestRecommendationBlog(final boolean isShowDialog) {
        // Returns before setup has created the adapter, or when no post id was passed.
        if (mLoadMoreWrapperAdapter == null || TextUtils.isEmpty(mShowId)) {
            return;
        }
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            // Without network the footer gets the same status 3 as request errors; hasLoading is
            // not touched.
            NetworkUtils2.showNetworkError(this);
            mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
            return;
        }
        // A call made while hasLoading is true is dropped, not queued.
        if (!hasLoading) {
            hasLoading = true;

            SocialShowApi.loadRecommend(this, mShowId, mRecommendationMax,
                    RECOMMENDATION_SIZE, new RspRequestListener() {
                        @Override
                        public void onError(JMNewError error) {
                            super.onError(error);

                            // Both error paths release the lock without touching the list or
                            // cursor, so a retry asks for the same page.
                            mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
                            resetStatus();
                        }

                        @Override
                        public void onFailed(RequestResult data) {
                            super.onFailed(data);

                            mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
                            resetStatus();
                        }

                        @Override
                        public void onSuccess(RequestResult data) {
                            super.onSuccess(data);

                            // Cleared once the list and cursor are updated, and on error and
                            // failure as well, so one bad response cannot lock paging or refresh.
                            final SocialDetailRecommendRsp rsp = (SocialDetailRecommendRsp) getRsp(data);
                            // A null response only releases the lock; the list and cursor stay as
                            // they were.
                            if (rsp != null) {
                                // Posting to the RecyclerView runs the list update on the UI
                                // thread; hasLoading stays true until this runnable ends.
                                rvRecommendation.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 刷新时需要清空已加载的数据
                                        if (TextUtils.equals("0", mRecommendationMax)) {
                                            mLoadMoreWrapperAdapter.setLoadMoreEnabled(true);
                                            mShowRecommends.clear();
                                        }
                                        // An empty or missing page adds nothing and skips the
                                        // description pass.
                                        if (rsp.recommend_post != null && !rsp.recommend_post.isEmpty()) {
                                            mShowRecommends.addAll(rsp.recommend_post);
                                            makeShowRecommendationBlog();
                                            mLoadMoreWrapperAdapter.notifyDataSetChanged();
                                        }

                                        // The cursor is taken from the response as is: "0" gives
                                        // footer status 2, any other value, null included, gives
                                        // 1. Example: max "20" leaves status 1 and the next
                                        // load-more sends "20".
                                        mRecommendationMax = rsp.max;
                                        mLoadMoreWrapperAdapter.setLoadMoreStatus(TextUtils.equals("0", mRecommendationMax) ?
                                                2 : 1);
                                        resetStatus();
                                    }
                                });
                            } else {
                                resetStatus();
                            }
                        }
                    }, isShowDialog);
        }
    }

    /**
     * Common end of every request outcome: closes the dialog, releases the lock and stops the
     * refresh spinner.
     */
    private void resetStatus() {
        cancelProgressDialog();
        hasLoading = false;
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * 监听点赞状态
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to super.
        switch (requestCode) {
            case REQUEST_CODE_BLOG_DETAIL:
                if (mShowRecommends != null && mLoadMoreWrapperAdapter != null && data != null) {
                    // The -1 default and the range check skip results with a missing or
                    // out-of-range position.
                    int position = data.getIntExtra("blogPosition", -1);
                    boolean isPraised = data.getBooleanExtra("isPraised", false);
                    if (position > -1 && position < mShowRecommends.size()) {
                        SocialDetailRecommendRsp.Recommend bean = mShowRecommends.get(position);
                        // sel_praise "0" marks a praised item, as the line below sets it to "0"
                        // when isPraised. The count changes only when the state flips: "0" to not
                        // praised subtracts one, floored at 0; not "0" to praised adds one.
                        // Example: count "5", sel_praise "1", isPraised true gives "6" and "0".
                        if (TextUtils.equals("0", bean.sel_praise) && !isPraised) {
                            int count = SafeParser.parseInt(bean.praise_count, 0);
                            count -= 1;
                            if (count < 0) count = 0;
                            bean.praise_count = "" + count;
                        } else if (!TextUtils.equals("0", bean.sel_praise) && isPraised) {
                            int count = SafeParser.parseInt(bean.praise_count, 0);
                            count += 1;
                            bean.praise_count = "" + count;
                        }
                        bean.sel_praise = isPraised ? "0" : "1";
                    }
                    // Notifies even when the position was out of range.
                    mLoadMoreWrapperAdapter.notifyDataSetChanged();
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override wraps its super call with NBS tracing hooks, the begin hook
        // before super and the end hook after.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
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
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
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
