/*
 * Base for the tabs of the social index screen. It binds a pull-to-refresh layout and a recycler
 * view, loads each tab's data through a request manager and passes the result to the adapter and
 * the event bus. A load runs through requestData: subclasses queue their APIs in onRequestData,
 * often with the add... helpers, and executeApis then runs the queued batch. Each success callback
 * stores its response in the shared SocialIndexData. When the batch ends, onLoadDataFinish closes
 * the refresh and load-more indicators, updates the footer, refreshes the adapter and posts
 * LoadDataFinishEvent. onAttach must run first, because it creates the activity reference, request
 * manager and data holder that every later step uses.
 */
package com.jm.android.selrelor.social.index.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.activity.SocialIndexActivityV2;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.data.SocialIndexData;
import com.jm.android.selrelor.social.index.event.LoadDataFinishEvent;
import com.jm.android.selrelor.social.index.helper.SocialIndexApiManager;
import com.jm.android.selrelor.social.index.views.SocialLinearLayoutManager;
import com.jm.android.selrelor.social.index.views.SocialPullDownViewHeader;
import com.jm.android.selrelor.social.index.views.SuperSwipeRefreshLayout;
import com.jm.android.selrelor.social.index.views.observablescrollview.ObservableRecyclerView;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社区tab首页Fragment基类
 */
@NBSInstrumented
public abstract class SocialIndexBaseFragment extends Fragment {
    /**
     * Log tag: the simple name of this class.
     */
    static final String TAG = SocialIndexBaseFragment.class.getSimpleName();
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.super_swipe_refresh_layout)
    protected SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    @BindView(R.id.social_recycler_view)
    protected ObservableRecyclerView mRecyclerView;
    public SocialIndexActivityV2 mActivity;
    /**
     * Built once by createAdapter in initView and reused when the view is recreated; it is also
     * registered on the default event bus.
     */
    protected SocialIndexBaseAdapter mRecyclerAdapter;
    /**
     * Never assigned in this class, so it stays false unless other code sets it. It decides
     * whether load-more requests another page and which footer text is shown.
     */
    public boolean mHasMore;

    /**
     * Pull-down header and footer views, created in initView; the footer's text and progress bar
     * are switched in onLoadDataFinish.
     */
    SocialPullDownViewHeader mHeaderView;
    View mFooterView;
    TextView mFooterHintText;
    ProgressBar mFooterProgress;

    /**
     * Created in onAttach; the requests queued on it run together in executeApis.
     */
    protected SocialIndexApiManager mSocialIndexApiManager;
    /**
     * Holds every response of the current load; a new instance is made on each attach, seeded with
     * the tab list from the arguments.
     */
    public SocialIndexData mSocialIndexData;

    /**
     * 是否为第一次请求
     */
    boolean mFirstReq = true;

    /**
     * 是否创建View
     */
    boolean mCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a SocialIndexActivityV2.
        mActivity = (SocialIndexActivityV2) context;
        mSocialIndexApiManager = new SocialIndexApiManager(mActivity);
        mSocialIndexData = new SocialIndexData();

        if (getArguments() != null) {
            // The tab list passed under "common_index_rsp" is available before any request, so
            // getCurrentTab can work right away.
            mSocialIndexData.mCommonIndexRsp = (CommonIndexRsp) getArguments().getSerializable("common_index_rsp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment", container);
        // The check is needed because EventBus throws when the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View view = View.inflate(mActivity, getLayoutId(), null);
        // Fills the two @BindView fields; the returned Unbinder is not kept.
        ButterKnife.bind(this, view);

        // Marks the view as alive so that batch-finish callbacks may update the UI.
        mCreated = true;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment");
        return view;
    }

    /**
     * get Tab Entity
     *
     * @return the tab whose code matches {@link #getTabCode()}, or null
     */
    public CommonIndexRsp.TabsEntity getCurrentTab() {
        // Returns the first tab whose code equals getTabCode(); for example, with tab codes "a"
        // and "b" and getTabCode() "b", the second entry is returned. Without a tab list the
        // result is null.
        if (mSocialIndexData != null && mSocialIndexData.mCommonIndexRsp != null) {
            for (CommonIndexRsp.TabsEntity e : mSocialIndexData.mCommonIndexRsp.tabs) {
                if (getTabCode().equals(e.code)) {
                    return e;
                }
            }
        }
        return null;
    }

    @Subscribe
    public void eventBusNotUsed(String notUsed) {

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the first load so that the adapter and listeners exist when
        // results arrive; the first load is treated as a refresh.
        initView(view);
        requestData(true);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 初始化View
     *
     * @param view view
     */
    protected void initView(View view) {
        // If binding left either view null, setup stops here and no adapter or listeners are
        // attached.
        if (mRecyclerView == null || mSuperSwipeRefreshLayout == null) {
            return;
        }

        mRecyclerView.setScrollViewCallbacks(mActivity.getSocialScrollerHelper());//绑定滚动回调
        mRecyclerView.setLayoutManager(new SocialLinearLayoutManager(mActivity));
        // Only the first call creates and registers the adapter; later view recreations set the
        // same adapter on the new recycler view.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = createAdapter();
            if (!EventBus.getDefault().isRegistered(mRecyclerAdapter)) {
                EventBus.getDefault().register(mRecyclerAdapter);
            }
        }

        mRecyclerView.setAdapter(mRecyclerAdapter);

        //set header view
        mHeaderView = new SocialPullDownViewHeader(mActivity);
        mSuperSwipeRefreshLayout.setHeaderView(mHeaderView);

        //set footer view
        mFooterView = View.inflate(mActivity, R.layout.xrefreshview_footer, null);
        mFooterHintText = (TextView) mFooterView.findViewById(R.id.xrefreshview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xrefreshview_footer_progressbar);

        // The footer starts in the loading state; onLoadDataFinish switches it to the end-of-list
        // text when there are no more pages.
        mFooterHintText.setText("正在加载");
        mSuperSwipeRefreshLayout.setFooterView(mFooterView);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            // Last reported pull state, so the header changes only when that state flips. null
            // means unknown, and it is reset on every refresh.
            private Boolean mLastEnable;

            @Override
            public void onRefresh() {
                if (mActivity != null) {
                    mActivity.stopPlayer();//刷新停止播放
                    Log.d("devuser", "SocialIndexBaseFragment#onRefresh()...");
                }

                // Moves the header into its refreshing state, then reloads from the first page.
                mHeaderView.onStateRefreshing();
                mLastEnable = null;
                requestData(true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
                // Example: starting from null, enable=true calls onStateReady; a second true does
                // nothing; a later false calls onStateNormal once.
                if (enable && (mLastEnable == null || !mLastEnable)) {
                    mHeaderView.onStateReady();
                }
                if (!enable && (mLastEnable == null || mLastEnable == true)) {
                    mHeaderView.onStateNormal();
                }

                mLastEnable = enable;
            }
        });
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mActivity != null) {
                    mActivity.stopPlayer();//加载更多停止播放
                    Log.d("devuser", "SocialIndexBaseFragment#onLoadMore()...");
                }
                // With no further page, no request is made and the load-more indicator closes
                // after 1000 ms.
                if (mHasMore) {
                    requestData(false);
                } else {
                    if (mSuperSwipeRefreshLayout != null) {
                        mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the runnable runs a second later.
                                if (mSuperSwipeRefreshLayout != null) {
                                    mSuperSwipeRefreshLayout.setLoadMore(false);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
            }
        });
    }

    /**
     * 请求数据
     *
     * @param isRefresh pull Refresh or pull loadMore
     */
    public void requestData(boolean isRefresh) {
        // When offline, an error is shown and both indicators are stopped, so the pull gesture
        // does not stay spinning.
        if (NetworkUtils2.isNetworkAvailable(mActivity)) {
            // The progress dialog appears only until a load has finished once, since
            // onLoadDataFinish clears mFirstReq. An offline attempt leaves the flag set.
            if (mFirstReq) {
                mActivity.showProgressDialog();
            }
            // Subclasses must queue their requests in onRequestData before executeApis runs the
            // batch.
            onRequestData(isRefresh);
            executeApis();
        } else {
            NetworkUtils2.showNetworkError(mActivity);

            if (mSuperSwipeRefreshLayout != null) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                mSuperSwipeRefreshLayout.setLoadMore(false);
            }
        }
    }

    /**
     * 请求数据事件，由子类实现
     *
     * @param isRefresh pull Refresh or pull loadMore
     */
    protected void onRequestData(boolean isRefresh) {

    }

    /**
     * Runs every queued request on the manager; the listener fires once the batch finishes.
     */
    private void executeApis() {
        if (mSocialIndexApiManager != null) {
            mSocialIndexApiManager.execute(new SocialIndexApiManager.ExecuteListener() {
                @Override
                public void onExecuteFinish() {
                    JavLogger.debug(TAG, "onExecuteFinish, tab=%s, mCreated=%s", getTabCode(), mCreated);
                    // After onDestroyView mCreated is false, so a late finish does not touch views
                    // that no longer exist.
                    if (mCreated) {
                        onLoadDataFinish();
                    }
                }
            });
        }
    }

    /**
     * 数据加载完成回调事件
     */
    protected void onLoadDataFinish() {
        mActivity.cancelProgressDialog();

        // The footer follows mHasMore: false shows the end-of-page text and hides the progress
        // bar, true restores "正在加载" with the bar visible.
        if (!mHasMore) {
            mFooterHintText.setText("已到当前页面最底部，看看其他页面吧~");
            mFooterProgress.setVisibility(View.GONE);
        } else {
            mFooterHintText.setText("正在加载");
            mFooterProgress.setVisibility(View.VISIBLE);
        }

        if (mSuperSwipeRefreshLayout != null) {
            mSuperSwipeRefreshLayout.setRefreshing(false);
            mSuperSwipeRefreshLayout.setLoadMore(false);
        }

        // The adapter rebuilds its content from the responses the success callbacks stored in
        // mSocialIndexData.
        mRecyclerAdapter.notifyUpdate();

        LoadDataFinishEvent loadDataFinishEvent = new LoadDataFinishEvent();
        loadDataFinishEvent.mSocialIndexData = mSocialIndexData;
        loadDataFinishEvent.mSocialIndexBaseFragment = this;
        // Tells subscribers whether this fragment is the one the activity currently shows.
        loadDataFinishEvent.isCurrentShow = mActivity.getCurrentFragment() == this;
        EventBus.getDefault().post(loadDataFinishEvent);

        // Cleared last, so a later load no longer shows the progress dialog.
        mFirstReq = false;
    }

    /**
     * 添加公共请求
     */
    protected void addCommonIndex() {
        if (mSocialIndexApiManager != null) {
            // On success this replaces the tab list stored in onAttach and saves the red-dot flag
            // from the response.
            mSocialIndexApiManager.addApiCommonIndex(new SocialDefaultRequestListener<CommonIndexRsp>() {
                @Override
                public void onSuccess(CommonIndexRsp data) {
                    JavLogger.debug(TAG, "getCommonIndex onSuccess");
                    if (mSocialIndexData != null && data != null) {
                        mSocialIndexData.mCommonIndexRsp = data;
                        String display_red_dot = data.display_red_dot;
                        // display_red_dot is stored in the SELRELOR settings database before
                        // DismissSocialHotLiveDotEvent is posted.
                        SettingManager settingManager = new SettingManager(mActivity.getApplicationContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR);
                        settingManager.putString("display_red_dot", display_red_dot);
                        EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
                    }
                }
            });
        }
    }

    /**
     * 添加首页头部请求
     */
    protected void addApiIndexHeader() {
        if (mSocialIndexApiManager != null) {
            // The header request is keyed by this fragment's tab code; a null response keeps the
            // previous header data.
            mSocialIndexApiManager.addApiIndexHeader(getTabCode(), new SocialDefaultRequestListener<SocialIndexHeaderRsp>() {
                @Override
                public void onSuccess(SocialIndexHeaderRsp data) {
                    JavLogger.debug(TAG, "getIndexHeader onSuccess");
                    if (mSocialIndexData != null && data != null) {
                        mSocialIndexData.mSocialIndexHeaderRsp = data;
                    }
                }
            });
        }
    }

    /**
     * 添加网红赚钱请求
     */
    protected void addNetRedMakeMoney() {
        if (mSocialIndexApiManager != null) {
            // The request uses the uid of the user info that SocialEntryManager returns for the
            // host activity.
            String uid = SocialEntryManager.getInstance().getUserInfo(mActivity).uid;
            mSocialIndexApiManager.addNetRedMakeMoney(uid, new SocialDefaultRequestListener<SocialLiveWangHongMakeMoneyRsp>() {
                @Override
                public void onSuccess(SocialLiveWangHongMakeMoneyRsp data) {
                    JavLogger.debug(TAG, "getNetRedMakeMoney onSuccess");
                    if (mSocialIndexData != null && data != null) {
                        mSocialIndexData.mMakeMoneyRsp = data;
                        JavLogger.debug(TAG, String.format("tab=%s", getTabCode()));
                    }
                }
            });
        }
    }

    /**
     * 添加关注动态
     */
    protected void addApiAttentionDynamic() {
        if (mSocialIndexApiManager != null) {
            // Stores the follow feed for this tab; dynamic_count is only logged here.
            mSocialIndexApiManager.addApiAttentionDynamic(getTabCode(), new SocialDefaultRequestListener<SocialIndexAttentionDynamicRsp>() {
                @Override
                public void onSuccess(SocialIndexAttentionDynamicRsp data) {
                    JavLogger.debug(TAG, "getAttentionDynamic, onSuccess");
                    if (mSocialIndexData != null && data != null) {
                        mSocialIndexData.mSocialIndexAttentionDynamicRsp = data;
                        JavLogger.debug(TAG, String.format("tab=%s dynamic_count=%s", getTabCode(), data.dynamic_count));
                    }
                }
            });
        }
    }

    /**
     * 获取内容适配器
     *
     * @return indexBaseAdapter
     */
    public SocialIndexBaseAdapter getAdapter() {
        return mRecyclerAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters both the fragment and its adapter. Clearing mCreated stops any still-running
        // batch from updating the UI.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mRecyclerAdapter);
        mCreated = false;
    }

    /**
     * 处理返回键事件
     *
     * @return false不拦截，true拦截
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 获取当前的RecyclerView
     *
     * @return RecyclerView
     */
    public ObservableRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 手动触发刷新
     */
    public void refreshDataManual() {
        // Requires initView to have run. It shows the spinner, then calls the pull listener
        // directly, so a manual refresh takes the same path as a pull: the player stops, the
        // header shows refreshing and the first page reloads.
        mSuperSwipeRefreshLayout.setRefreshing(true);
        SuperSwipeRefreshLayout.OnPullRefreshListener listener = mSuperSwipeRefreshLayout.getOnPullRefreshListener();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * 子类必须实现：获取layout
     *
     * @return layoutId
     */
    protected abstract int getLayoutId();

    /**
     * 子类必须实现：获取IndexBaseAdapter(recyclerView的adapter)
     *
     * @return 具体的实现 adapter
     */
    public abstract SocialIndexBaseAdapter createAdapter();

    /**
     * 子类必须实现：获取标签code
     *
     * @return code
     */
    public abstract String getTabCode();

    public SocialIndexApiManager getSocialIndexApiManager() {
        return mSocialIndexApiManager;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Only logs when the instance is collected.
        JavLogger.debug(TAG, "finalize, this=" + this);
    }

    @Override
    public void onPause() {
        // Pause and resume forward the fragment's lifecycle to the analytics and tracing agents;
        // no data loading happens here.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        MobclickAgent.onPause(mActivity);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment");
        super.onResume();
        MobclickAgent.onResume(mActivity);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment");
        // Reports the resume to the analytics helper after the superclass has finished.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported both before and after the superclass call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
