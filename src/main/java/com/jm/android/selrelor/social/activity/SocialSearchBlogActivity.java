/*
 * Shows post search results in a grid that loads in pages, using a start offset and a fixed row
 * count. A keyword arrives from the keyboard's done action or from the launching intent's keyword
 * extra. searchBlog sends the request, and its listener either replaces or appends to mList, which
 * the adapter reads directly. Lifting a finger at the exact bottom of the scroll view asks for the
 * next page, but only when the box still holds the last searched term. Each request gets a fresh
 * handler, and callbacks that no longer match the current handler are ignored. The lifecycle
 * overrides wrap the base calls with tracing and analytics hooks.
 */
package com.jm.android.selrelor.social.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.adapter.BlogSearchAdapter;
import com.jm.android.selrelor.social.bean.RecommendUserRsp;
import com.jm.android.selrelor.social.api.SocialRequests2;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.widget.NestGridView;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *微博搜索
 */
@NBSInstrumented
public class SocialSearchBlogActivity extends SelreLorBaseActivity {

    public NBSTraceUnit _nbs_trace;

    public TextView mTvBack;
    /**
     * Shows the result total in parentheses after a non-empty search. It is hidden again on any
     * text edit or new search, and tapping it reopens the soft keyboard.
     */
    public TextView mTvMax;
    public EditText mSearchBlog;

    public NestGridView mGridView;
    public ScrollView mScrollview;
    public LinearLayout mLinearLayoutNoBlog;
    public LinearLayout mScrollviewLinearLayout;
    public ProgressBar mProgress;
    public TextView mTvMore;
    public LinearLayout mFooter;

    public BlogSearchAdapter mAdapter;

    /**
     * Shared with mAdapter and changed only in place (clear/addAll), so a notifyDataSetChanged
     * call is enough for the grid to show the current rows.
     */
    List<RecommendUserRsp.RecommendEntity> mList = new ArrayList<>();
    /**
     * Replaced by every searchBlog call. Listeners compare their captured handler against this
     * field, so only the most recent request updates the screen.
     */
    public FastJsonCommonHandler<RecommendUserRsp> mRecommendUserRspHandler;

    /**
     * Offset of the next page. It is reset to 0 for a new search and advanced by mRows after each
     * non-empty page whose max is non-zero; for example, 0 becomes 20, then 40.
     */
    public int mStart = 0;
    public int mRows = 20;
    /**
     * Tells onSuccess whether to append (true) or to clear and replace (false).
     */
    public boolean mLoadMore = false;
    /**
     * Set while a request is in flight so bottom-scroll touches don't start overlapping page
     * loads.
     */
    public boolean mIsLoading = false;
    /**
     * Set only from the last response's max field; it gates further page loads.
     */
    public boolean mCanLoadingMore = false;
    public String mSearchString;
    public static final String KEYWORD = "keyword";
    /**
     * Holds the last searched term under the key "mSearchString". The scroll listener uses it to
     * tell whether a bottom-scroll continues that search.
     */
    public Map<String, String> map = new HashMap<>();
    public static final String POST_SEARCH_RESULT = "post_search_result";

    /**
     * Views must be bound before initData attaches listeners to them.
     */
    @Override
    public void initPages() {
        initView();
        initData();
    }

    private void initView() {
        mTvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mSearchBlog = (EditText) findViewById(R.id.et_search_blog);
        mScrollview = (ScrollView) findViewById(R.id.sv_search_blog);
        mScrollviewLinearLayout = (LinearLayout) findViewById(R.id.scollview_linearLayout);
        mLinearLayoutNoBlog = (LinearLayout) findViewById(R.id.ll_no_blog);
        mGridView = (NestGridView) findViewById(R.id.gridView);
        mFooter = (LinearLayout) findViewById(R.id.foot);
        mProgress = (ProgressBar) findViewById(R.id.refresh_progress);
        mTvMore = (TextView) findViewById(R.id.textView_obtain_more);
        mTvMax = (TextView) findViewById(R.id.tv_max_num);
    }

    private void initData() {
        Statistics.onEvent2(this, "cm_page_SearchResult_post");
        mTvBack.setOnClickListener(this);
        mTvMax.setOnClickListener(this);

        // The done action always starts a fresh search from offset 0, replacing any listed
        // results.
        mSearchBlog.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a search was issued, so empty input leaves the action to
                // default handling after the toast.
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mLoadMore = false;
                    mStart = 0;
                    mTvMax.setVisibility(View.GONE);
                    mSearchString = mSearchBlog.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearchString)) {
                        showToastMsg("亲...请输入你感兴趣的帖子名称");
                    } else {
                        map.put("mSearchString", mSearchString);
                        searchBlog(SocialSearchBlogActivity.this, mLoadMore);
                        isDone = true;
                    }
                }
                return isDone;
            }
        });

        mSearchBlog.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Restores the hint before every edit, because a successful search blanks it.
                mSearchBlog.setHint("输入你感兴趣的帖子~");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvMax.setVisibility(View.GONE);
            }
        });
        // The footer stays hidden until a page reports that more results exist.
        setNotLoadingMore();
        mAdapter = new BlogSearchAdapter(this, mList);
        mGridView.setAdapter(mAdapter);

        mScrollview.setOnTouchListener(new View.OnTouchListener() {
            // Kept across touches in this listener instance, although it is reassigned on each
            // ACTION_UP before use.
            int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    lastY = mScrollview.getScrollY();
                    // Reached the bottom of the scroll content
                    if (lastY == mScrollviewLinearLayout.getHeight()
                            - mScrollview.getHeight()) {
                        // Exact equality: with content 1200 px tall and a viewport 800 px tall,
                        // only scrollY == 400 counts as the bottom.
                        if (!mIsLoading && mCanLoadingMore) {
                            mSearchString = mSearchBlog.getText().toString().trim();
                            if (!TextUtils.isEmpty(mSearchString)) {
                                // If the text was edited since the last search, mStart becomes 0.
                                // The check below then sends nothing, so a changed term needs the
                                // done action to search.
                                if (!TextUtils.isEmpty(map.get("mSearchString"))
                                        && map.get("mSearchString").equals(mSearchString)) {
                                    mLoadMore = true;
                                } else {
                                    mStart = 0;
                                    mLoadMore = false;
                                }
                                // A zero offset means no page has advanced the offset yet, so
                                // there is nothing to continue.
                                if (mStart != 0) {
                                    setLoading();
                                    searchBlog(SocialSearchBlogActivity.this, mLoadMore);
                                }
                            }
                        }
                    }
                }
                // Returning false lets the ScrollView keep handling the touch and scrolling
                // normally.
                return false;
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                // The click position indexes mList directly, which relies on the adapter showing
                // mList in order.
                if (mList.size() > 0) {
                    Intent mIntent = new Intent(SocialSearchBlogActivity.this, SocialDetailActivity.class);
                    mIntent.putExtra("show_id", mList.get(i).id);
                    mIntent.putExtra("key_from_where", POST_SEARCH_RESULT);
                    // Passes the current box text, which may differ from the term that produced
                    // the list.
                    mIntent.putExtra(KEYWORD, mSearchBlog.getText().toString().trim());
                    startActivity(mIntent);
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });

        // A keyword extra starts a search right away; mLoadMore is still false here, so the list
        // is replaced.
        if (getIntent().getExtras() != null) {
            mSearchString = getIntent().getExtras().getString(KEYWORD);
            if (!TextUtils.isEmpty(mSearchString)) {
                if (mSearchString.contains("{seize}")) {
                    // Swaps each "{seize}" placeholder in the incoming keyword for "&" before
                    // showing and searching it.
                    mSearchString = mSearchString.replace("{seize}", "&");
                }
                mSearchBlog.setText(mSearchString);
                try {
                    // Puts the cursor after the inserted keyword; any exception is only logged, so
                    // the search still runs.
                    mSearchBlog.setSelection(mSearchString.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("mSearchString", mSearchString);
                searchBlog(SocialSearchBlogActivity.this, mLoadMore);
            }
        }
    }

    /**
     * Footer state while a page request is pending: spinner shown with a loading label.
     */
    private void setLoading() {
        mFooter.setVisibility(View.VISIBLE);
        mTvMore.setText("正在加载~");
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Footer state when more pages exist: label shown, spinner hidden.
     */
    private void setLoadMore() {
        mFooter.setVisibility(View.VISIBLE);
        mTvMore.setText("加载更多");
        mProgress.setVisibility(View.GONE);
    }

    private void setNotLoadingMore() {
        mFooter.setVisibility(View.GONE);
    }

    /**
     * Swaps the results container for the empty-state layout.
     */
    private void setNoBlog() {
        mLinearLayoutNoBlog.setVisibility(View.VISIBLE);
        mScrollviewLinearLayout.setVisibility(View.GONE);
    }

    private void setHasBlog() {
        mLinearLayoutNoBlog.setVisibility(View.GONE);
        mScrollviewLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_blog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title_bar_back:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                SocialUtils.setSoftInputVisible(this, mSearchBlog, false);
                this.finish();
                break;
            case R.id.tv_max_num:
                // Relies on SocialUtils' static flag to avoid toggling an already visible
                // keyboard.
                if (!SocialUtils.softInputVisible) {
                    SocialUtils.setSoftInputVisible(SocialSearchBlogActivity.this, mSearchBlog, true);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * mloadingMore is captured per call, so a response is applied in the mode that was active when
     * its request was sent.
     */
    private void searchBlog(final Activity context, final boolean mloadingMore) {
        // A new handler per request also marks it as the current one; the local copy below is what
        // each callback compares against.
        mRecommendUserRspHandler = new FastJsonCommonHandler<>(RecommendUserRsp.class);
        final FastJsonCommonHandler<RecommendUserRsp> handler = mRecommendUserRspHandler;
        // Cleared in every callback of the current request, including failure and error.
        mIsLoading = true;
        // Reads mStart, mRows and mSearchString when the call is made, so callers must set them
        // first.
        SocialRequests2.searchShows(this, mStart, mRows, mSearchString, mRecommendUserRspHandler,
                new RspRequestListener() {
                    @Override
                    public void onFailed(RequestResult result) {
                        // Ignores callbacks from requests superseded by a later searchBlog call.
                        if (handler != mRecommendUserRspHandler) {
                            return;
                        }
                        mIsLoading = false;
                        cancelProgressDialog();
                        setNotLoadingMore();
                    }

                    @Override
                    public void onSuccess(RequestResult result) {
                        if (handler != mRecommendUserRspHandler) {
                            return;
                        }
                        cancelProgressDialog();
                        mIsLoading = false;
                        // A new search empties the list and scrolls back to the top, while a page
                        // load keeps existing rows and appends.
                        if (!mloadingMore) {
                            mList.clear();
                            mScrollview.scrollTo(0, 0);
                        }
                        SocialUtils.setSoftInputVisible(context, mSearchBlog, false);
                        RecommendUserRsp rsp = mRecommendUserRspHandler.getData();
                        // A missing response or a missing showinfo shows the empty state, whatever
                        // is already listed.
                        if (rsp == null) {
                            setNoBlog();
                        } else {
                            if (rsp.showinfo == null) {
                                setNoBlog();
                            } else {
                                mList.addAll(mRecommendUserRspHandler.getData().showinfo);
                                mAdapter.notifyDataSetChanged();
                                if (mList.size() > 0) {
                                    setHasBlog();
                                    mSearchBlog.setHint("");
                                    // total is shown as-is, for example "(57)".
                                    mTvMax.setText("(" + mRecommendUserRspHandler.getData().total + ")");
                                    mTvMax.setVisibility(View.VISIBLE);
                                    // A non-zero max marks further pages: the offset moves on by
                                    // mRows and the footer offers loading more. Zero turns off
                                    // loading more.
                                    if (mRecommendUserRspHandler.getData().max != 0) {
                                        mCanLoadingMore = true;
                                        mStart += mRows;
                                        setLoadMore();
                                    } else {
                                        mCanLoadingMore = false;
                                        setNotLoadingMore();
                                    }
                                } else {
                                    // Reached when showinfo is empty and no earlier rows remain.
                                    setNoBlog();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(JMNewError error) {
                        if (handler != mRecommendUserRspHandler) {
                            return;
                        }
                        cancelProgressDialog();
                        mIsLoading = false;
                        setNotLoadingMore();
                    }
                });

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Umeng page session start, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup is included in the trace.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation and then defers to the base behaviour.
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
        // Reports the start to the application state monitor before the base call; onStop mirrors
        // it.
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
