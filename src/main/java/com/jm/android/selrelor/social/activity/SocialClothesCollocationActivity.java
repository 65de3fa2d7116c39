/*
 * Shows a vertically scrolling, paged list of outfit shows with pull-to-refresh and load-more, and
 * relays each lifecycle callback onto EventBus. initPages binds the views, wraps a ShowsAdapter in
 * a LoadMoreAdapter, records a page view and fetches the first page. Refresh and load-more both go
 * through requestClothes, which shares mMax as the paging cursor and hasLoading as a
 * single-request guard with its callbacks. Video autoplay and back handling are delegated to
 * SocialVideoHelper, and the lifecycle overrides post a SocialIndexActivityEvent named from the
 * call stack.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.api.SocialShowApi;
import com.jm.android.selrelor.social.bean.SocialClothesRsp;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.social.index.helper.SocialVideoHelper;
import com.jm.android.selrelor.social.recyclerview.adapter.LoadMoreAdapter;
import com.jm.android.selrelor.social.recyclerview.adapter.ShowsAdapter;
import com.jm.android.selrelor.social.recyclerview.widget.JMSwipeRefreshLayout;
import com.jm.android.selrelor.statistics.Statistics;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SocialClothesCollocationActivity extends SelreLorBaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.tv_title_bar_back)
    TextView tvTitleBarBack;
    @BindView(R.id.tv_title_bar_content)
    TextView tvTitleBarTitle;
    @BindView(R.id.tv_title_bar_naire)
    TextView tvTitleBarRight;
    @BindView(R.id.rv_activity_recommendation)
    RecyclerView rvClothesCollocation;
    @BindView(R.id.super_swipe_refresh_layout)
    JMSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.blank_line)
    View mTitleBarBottomLine;
    private String mPageFlag;
    private final static String CURRENT_PAGE_NAME = "c_page_dress_experiencer";
    private String mFromPage;
    /**
     * Page size sent with every request.
     */
    private static final String mSize="10";
    /**
     * Paging cursor passed to loadOutfitTaste. While it is "0", the next successful response
     * replaces the list instead of appending to it.
     */
    String mMax = "0";
    /**
     * Backing list owned here and handed to ShowsAdapter; it is changed in place, so the adapter
     * must be notified after changes.
     */
    List<SocialClothesRsp.Shows> mClothesShows = new ArrayList<SocialClothesRsp.Shows>();
    LoadMoreAdapter mLoadMoreWrapperAdapter;
    /**
     * True while a request is in flight; set only in requestClothes and cleared by resetStatus in
     * every callback.
     */
    boolean hasLoading;
    private SocialVideoHelper mSocialVideoHelper;

    @Override
    public int setLayoutId() {
        return R.layout.activity_clothes_collocation;
    }

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        getIntentValues();
        setClothesCollocation();
        setTitleBar();
        doPageStatistics();
        requestClothes(true);
        mSocialVideoHelper = new SocialVideoHelper(this);
        bindVideoScrollListener();
    }

    public void checkAutoPlay() {
        if (mSocialVideoHelper != null) {
            mSocialVideoHelper.checkRecyclerViewScrollState(rvClothesCollocation, true);
        }
    }

    /**
     * The event is delivered 100 ms later through the RecyclerView's queue, after initPages has
     * already assigned mSocialVideoHelper.
     */
    private void bindVideoScrollListener() {
        final OnTabSelectedEvent mTabSelectedEvent = new OnTabSelectedEvent();
        mTabSelectedEvent.mActivity = this;
        mTabSelectedEvent.mRecyclerView = rvClothesCollocation;
        rvClothesCollocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSocialVideoHelper.onTabSelected(mTabSelectedEvent);
            }
        }, 100);
    }

    /**
     * Both extras stay null when absent. That gives "pageflag=null" in doPageStatistics and leaves
     * those keys out of getTrackProperties, since JSONObject.put with a null value removes the
     * key.
     */
    private void getIntentValues() {
        Intent intent = getIntent();
        if (intent != null) {
            mFromPage = intent.getStringExtra("key_from_where");
            mPageFlag = intent.getStringExtra("key_page_flag");
        }
    }
    private void setTitleBar() {
        tvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Fixed title text; the right-hand title-bar view is hidden and the divider below the bar
        // is shown.
        tvTitleBarTitle.setText("穿搭达人秀");
        tvTitleBarRight.setVisibility(View.GONE);
        mTitleBarBottomLine.setVisibility(View.VISIBLE);
    }

    private void setClothesCollocation() {
        rvClothesCollocation.setLayoutManager(new LinearLayoutManager(this));
        ShowsAdapter clothesAdapter = new ShowsAdapter(mClothesShows);
        mLoadMoreWrapperAdapter = new LoadMoreAdapter(clothesAdapter);
        rvClothesCollocation.setAdapter(mLoadMoreWrapperAdapter);
        // A refresh is refused while offline or while any request is running; it stops the spinner
        // and keeps mMax. Otherwise mMax returns to "0", and load-more stays switched off until a
        // successful first-page response switches it back on.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!NetworkUtils2.isNetworkAvailable(SocialClothesCollocationActivity.this)) {
                    NetworkUtils2.notifyNoNetwork(SocialClothesCollocationActivity.this);
                    mSwipeRefresh.setRefreshing(false);
                    return;
                }
                if (hasLoading) {
                    mSwipeRefresh.setRefreshing(false);
                    return;
                }
                mMax = "0";
                mLoadMoreWrapperAdapter.setLoadMoreEnabled(false);
                requestClothes(false);
            }
        });
        // Load-more sends mMax unchanged, so it continues from the cursor of the last successful
        // response.
        mLoadMoreWrapperAdapter.setLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestClothes(false);
            }
        });
    }

    private void doPageStatistics() {
        String attribute = "pageflag=" + mPageFlag;
        Statistics.recordPageView(CURRENT_PAGE_NAME, mFromPage, "", "",
                System.currentTimeMillis(), "", attribute);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = super.getTrackProperties();

        if (object == null) {
            object = new JSONObject();
        }

        object.put("$screen_name", CURRENT_PAGE_NAME);
        object.put("$frompage", mFromPage);
        object.put("$pageflag", mPageFlag);

        return object;
    }

    /**
     * Offline calls set the load-more status to 3 and return without setting hasLoading. A call
     * made while another request is running is dropped silently.
     */
    private void requestClothes(boolean isShowDialog) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            NetworkUtils2.notifyNoNetwork(this);
            mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
            return;
        }
        if (hasLoading) {
            return;
        }
        hasLoading = true;
        SocialShowApi.loadOutfitTaste(this, mMax, mSize, isShowDialog,
                new RspRequestListener(){
            @Override
            public void onError(JMNewError error) {
                super.onError(error);
                resetStatus();
                mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                resetStatus();
                mLoadMoreWrapperAdapter.setLoadMoreStatus(3);
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                resetStatus();
                SocialClothesRsp rsp = (SocialClothesRsp) getRsp(data);
                // A null rsp leaves the list, the cursor and the status untouched; only the
                // loading state was reset.
                if (rsp != null) {
                    // Example: after a refresh mMax is "0", so a response with 10 shows and max
                    // "25" clears the list, adds the 10 and stores "25". The next load-more then
                    // sends "25" and appends.
                    if (TextUtils.equals("0", mMax)) {
                        mLoadMoreWrapperAdapter.setLoadMoreEnabled(true);
                        mClothesShows.clear();
                    }
                    if (rsp.shows != null && !rsp.shows.isEmpty()) {
                        mClothesShows.addAll(rsp.shows);
                        mLoadMoreWrapperAdapter.notifyDataSetChanged();
                    }
                    mMax = rsp.max;
                    // Status is 2 when the returned cursor is "0", otherwise 1; a null max is not
                    // equal to "0" and so gives 1.
                    int status = TextUtils.equals("0", mMax) ? 2 : 1;
                    mLoadMoreWrapperAdapter.setLoadMoreStatus(status);
                }
            }
        });
    }

    /**
     * Shared by all three callbacks, so every outcome closes the dialog, frees hasLoading and
     * stops the refresh spinner. mSwipeRefresh is null-checked because unbinding clears it.
     */
    private void resetStatus() {
        cancelProgressDialog();
        hasLoading = false;
        if (mSwipeRefresh != null) mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        if (!mSocialVideoHelper.onBackPressed())
            super.onBackPressed();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		event.savedInstanceState = savedInstanceState;
		postEvent(event);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onStart() {

		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		postEvent(event);
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onResume() {

		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		postEvent(event);
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		event.newConfig = newConfig;
		postEvent(event);
	}

	@Override
	protected void onPause() {

		super.onPause();
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		postEvent(event);
	}

	@Override
	protected void onStop() {

		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		postEvent(event);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SocialIndexActivityEvent event = new SocialIndexActivityEvent();
		postEvent(event);
	}

	/**
	 * postEvent must be called directly from the lifecycle override. Calling it through another
	 * helper would shift frame 3 to that helper and give the event the wrong name. Every event
	 * goes to the default EventBus with this activity attached.
	 */
	private void postEvent(SocialIndexActivityEvent event) {
		// index 3 is the lifecycle method that called postEvent; its name becomes the event name
		StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
		event.mEventName = traceElements[3].getMethodName();
		event.mActivity = this;
		EventBus.getDefault().post(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}
/**
 *  <p/>
 *<p>
 * 功能:监测Android应用性能
 * <p>
 *  */
	@Override
	protected void onRestart() {

		// The begin and end calls bracket super.onRestart(), so the time spent in it falls between
		// them.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

}
