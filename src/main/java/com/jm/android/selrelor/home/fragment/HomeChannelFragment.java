/*
 * Hosts one home-feed channel page. It reads its position, jump image, subtitle and card-mode
 * flags from the arguments, and it inflates a refresh view around a two-column staggered list.
 * Data work goes to a HomeChannelPresenter, which calls back through the HomeFeedView methods to
 * stop refreshing, enable load more or scroll. Loading is gated by shared flags: setLoadingState
 * marks a load as needed, onResume marks the page resumed, and loadDataIfReady issues the request
 * only once both hold (in card mode, only on its first run). After each attempt, the presenter
 * hears about visibility only while the page is both resumed and marked current through
 * setEmptyState.
 */
package com.jm.android.selrelor.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomeFeedView;
import com.jm.android.selrelor.home.host.HomePromoView;
import com.jm.android.selrelor.home.presenter.HomeChannelPresenter;
import com.jm.android.selrelor.home.view.LoadingView;
import com.jm.android.selrelor.home.view.PullDownViewHeader;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.jumeisdk.LogManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页主页的Fragment
 */
@NBSInstrumented
public class HomeChannelFragment extends BaseFragment implements HomeFeedView {
    /** 是否需要加载 */
    private boolean needsLoad = false;
    /** 是否已经恢复到前台 */
    private boolean resumed = false;
    /** 是否是当前Fragment */
    private boolean isCurrent = false;
    /** 位置是否已变化 */
    private boolean positionChanged = false;
    /** 当前位置 */
    private int currentPosition = -1;
    /** 标识数据是否已加载过了，注意是有效载入，参见{@link #loadCurrentData()}与{@link #dataLoaded} */
    private boolean dataLoaded = false;
    /**
     * Read from isCardMode. It switches loading from handleJumpUrl to loadPage(pageValue), and it
     * makes the first load happen without waiting for resume.
     */
    private boolean cardMode = false;

    /**
     * Replaced only when card mode is on and the argument is non-empty; otherwise it keeps its
     * initial value.
     */
    private String pageValue = "";

    /** 请求是否已发出 */
    private boolean cardModeRequested = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The host activity is already attached here, so setFeedSubtitle can push the title to it.
        readArguments();
        //线上日志
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onCreate,name=%s", jumpableImage.words));
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * With no arguments every field keeps its default, so currentPosition stays -1; with arguments
     * but no currentPosition key it becomes 0. currentValue defaults to "home" and is always
     * passed through setFeedSubtitle, so materialPage is set whenever arguments exist.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            currentPosition = args.getInt("currentPosition", 0);
            Serializable value = args.getSerializable("jumpableImage");
            // A value of another type under this key is ignored, leaving jumpableImage null.
            if (value != null && value instanceof JumpableImage) {
                jumpableImage = (JumpableImage) value;
            }
            String currentValue = args.getString("currentValue", "home");
            setFeedSubtitle(currentValue);

            cardMode = args.getBoolean("isCardMode", false);
            if (cardMode) {
                String v = args.getString("pageValue");
                if (!TextUtils.isEmpty(v)) {
                    pageValue = v;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        // When detachRootView returns false, the earlier rootView is returned as is and initViews
        // is skipped, so the bindings and refresh-view settings from the first inflation stay in
        // place.
        if (!detachRootView()) {
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
            return view;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initViews(rootView);
            //线上日志
            if (null != jumpableImage) {
                LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onCreateView,name=%s", jumpableImage.words));
            }
            View view = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
            return view;
        }
    }

    /**
     * This and the lifecycle hooks that follow only add a log line naming the jump image when one
     * was passed in.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onActivityCreated,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onActivityResult,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onViewCreated,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogManager.getInstance().logInfo("HomeChannelFragment", "onAttach");
    }

    @BindView(R.id.content_xrefresh_view)
    XRefreshView mRefreshView;

    @BindView(R.id.home_card_loading_layout)
    LoadingView mLoadingLayout;


    @BindView(R.id.content_recycle_view)
    RecyclerView mCardView;

    private StaggeredGridLayoutManager layoutManager;

    private PullDownViewHeader header;
    private void initViews(View view) {
        ButterKnife.bind(this, view);
        HomeCardView cardView = getHomeActivity();
        CardBaseActivity.ActivityType type = null;
        if (null != cardView) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
            configureItemAnimator(mCardView);
            // This listener only forwards to the base method and adds no behavior.
            mCardView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            mCardView.setLayoutManager(layoutManager);
            type = cardView.getActivityType();
        }

        header = new PullDownViewHeader(SelreLorApplication.appContext, type);
        mRefreshView.setCustomHeaderView(header);
        mRefreshView.setHeadMoveLargestDistence(DensityUtils.dpToPx(340f));
        mRefreshView.setDampingRatio(2.2f);
        // Only the CARD_WITH_NAV host type tells the loading view there is no bottom tab; a null
        // type leaves it unchanged.
        if (CardBaseActivity.ActivityType.CARD_WITH_NAV == type && mLoadingLayout != null) {
            mLoadingLayout.setHasBootomTab(false);
        }
    }


    /**
     * 关闭列表条目动画，避免刷新时闪烁
     */
    private void configureItemAnimator(RecyclerView mRecyclerView) {
        // With zero durations and change animations off, a changed item is rebound in place
        // instead of cross-fading between old and new views.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator != null && animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * refresh=true clears dataLoaded so the next eligible load calls the presenter again.
     * needsLoad is always set, but the load runs now only if the page is already resumed, or in
     * card mode if no card request has been made yet. positionChanged waits here until
     * notifyPresenterResume passes it on.
     */
    @Override
    public void setLoadingState(boolean refresh, boolean positionChanged) {
        //线上日志
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onFirstResume start,name=%s,refresh=%b,positionChanged=%b", jumpableImage.name, refresh, positionChanged));
        }
        this.positionChanged = positionChanged;
        if (refresh) {
            dataLoaded = false;
        }
        needsLoad = true;
        loadDataIfReady();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
        super.onResume();
        if (null != jumpableImage) {
            //线上日志
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onResume,name=%s", jumpableImage.words));
        }
        // Set before loadDataIfReady so that a load requested earlier through setLoadingState runs
        // on this resume.
        resumed = true;
        loadDataIfReady();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
    }

    /**
     * Example outside card mode: setLoadingState(false, true) before resume only sets needsLoad.
     * The next onResume clears it, and loadCurrentData calls handleJumpUrl and returns true, so a
     * current page sends onVisibilityChanged(true, true). A later resume finds needsLoad false and
     * reports (false, false).
     */
    private void loadDataIfReady() {
        boolean firstResume = false;
        // In card mode the request is tried once regardless of resume state. cardModeRequested is
        // set even when loadCurrentData did nothing, so a missing presenter is not retried here,
        // and later setLoadingState calls do not reload.
        if (cardMode) {
            if (!cardModeRequested) {
                firstResume = loadCurrentData();
            }
            cardModeRequested = true;
        } else if (resumed && needsLoad) {
            if (null != jumpableImage) {
                //线上日志
                LogManager.getInstance().logInfo("HomeChannelFragment", String.format("从服务器请求数据,name=%s", jumpableImage.words));
            }
            needsLoad = false;
            firstResume = loadCurrentData();
        }
        // Runs after every attempt, loaded or not, so each resume reaches the presenter when the
        // page is current.
        notifyPresenterResume(firstResume);
    }

    /**
     * 通知Presenter前台恢复
     *
     * @param firstResume 是否第一次恢复前台
     */
    public void notifyPresenterResume(boolean firstResume) {
        // Both flags are needed: onPause clears resumed and setEmptyState sets isCurrent, so only
        // the resumed, current page notifies.
        if (resumed && isCurrent) {
            if (presenter3 != null) {
                presenter3.onVisibilityChanged(firstResume, positionChanged);
                // Reset after delivery so a position change is reported once; without a presenter
                // it stays set for a later call.
                positionChanged = false;
            }
            if (null != jumpableImage) {
                //线上日志
                LogManager.getInstance().logInfo("HomeChannelFragment", String.format("-------onCurrentResume------- name=%s,isCurrentFragment=%b,loaded=%b,mCurrentPosition=%d", jumpableImage.words, isCurrent, firstResume, currentPosition));
            }
        }
    }


    /**
     * 加载当前Fragment数据
     *
     * @return 标记是否第一次恢复
     */
    private boolean loadCurrentData() {
        // Returns true only when this call actually handed work to the presenter. Once dataLoaded
        // is true, later calls do nothing until setLoadingState(true, ...) clears it. Without a
        // presenter nothing is marked loaded, so the next eligible call tries again.
        boolean firstPost = false;
        if (!dataLoaded) {
            if (!cardMode) {
                if (presenter3 != null) {
                    presenter3.handleJumpUrl(jumpableImage);
                }
                if (presenter3 != null) {
                    dataLoaded = true;
                    firstPost = true;
                }
            } else {
                // In card mode the page value drives the request instead of the jump image, and
                // dataLoaded is set before the request goes out.
                if (presenter3 != null) {
                    dataLoaded = true;
                    presenter3.loadPage(pageValue, true);
                    firstPost = true;
                }
            }
        }
        return firstPost;
    }

    @Override
    public void setPage(int i) {

    }

    @Override
    public void reload() {

    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        if (null != jumpableImage) {
            //线上日志
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onPause,name=%s", jumpableImage.words));
        }
        // Clearing resumed blocks further loads and visibility notices until the next onResume.
        resumed = false;
        if (presenter3 != null) {
            presenter3.onPause();
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
        super.onStart();
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onStart,name=%s", jumpableImage.words));
        }
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeChannelFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onStop,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onNewIntent,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onDestroyView,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != jumpableImage) {
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onDetach,name=%s", jumpableImage.words));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The header's preference listener is unregistered so that it does not outlive the
        // fragment.
        if (null != header) {
            header.unregisterPreferenceListener();
        }
        if (null != jumpableImage) {
            //线上日志
            LogManager.getInstance().logInfo("HomeChannelFragment", String.format("onDestroy,name=%s", jumpableImage.words));
        }
    }

    private int getLayoutId() {
        return R.layout.fragment_home_channel_layout;
    }


    private HomeChannelPresenter presenter3;

    @Override
    public BaseViewPresenter createPresenter() {
        // Created once and reused, so repeated calls return the same presenter that the loading
        // code above works with.
        if (presenter3 == null) {
            presenter3 = new HomeChannelPresenter();
        }
        return presenter3;
    }


    /**
     * 设置是否支持加载更多与自动加载更多。
     *
     * @param loadMoreEnabled 自动加载更多
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Pull-to-load and automatic loading are switched on or off together.
        mRefreshView.setPullLoadEnable(loadMoreEnabled);
        mRefreshView.setAutoLoadMore(loadMoreEnabled);
    }

    @Override
    public void setupRefreshView(boolean autoLoadMore) {
        // Does nothing unless the host is a live SelreLorBaseActivity, which the statistics call
        // below also uses as its context.
        final SelreLorBaseActivity homeActivity = getSectionActivity();
        if (null != homeActivity) {
            mRefreshView.setPinnedTime(100);
            setLoadMoreEnabled(autoLoadMore);
            mRefreshView.setOnSecondFloor(new com.andview.refreshview.b.b() {
                @Override
                public void a() {

                }
            });
            mRefreshView.setMoveForHorizontal(true);
            mRefreshView.setPreLoadCount(11);
            // The no-argument callback refreshes through the presenter and records a pull_down
            // event tagged with materialPage, for example "home" when the arguments carry no
            // currentValue. The boolean callback asks the presenter for more items.
            mRefreshView.setXRefreshViewListener(new XRefreshView.c() {
                @Override
                public void a() {
                    LogManager.getInstance().logInfo("HomeChannelFragment", "onRefresh方法调用了");
                    if (null != presenter3) {
                        presenter3.refresh(true);
                        Map<String, String> values = new HashMap<String, String>();
                        values.put("material_page", materialPage);
                        Statistics.trackEvent("pull_down", values, homeActivity);
                    }
                }

                @Override
                public void a(boolean slience) {
                    LogManager.getInstance().logInfo("HomeChannelFragment", "onLoadMore方法调用了,isSlience=" + slience);
                    if (null != presenter3) {
                        presenter3.loadMore();
                    }
                }
            });
            mRefreshView.c();
        }
    }

    @Override
    public XRefreshView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mCardView;
    }



    //列表置顶
    @Override
    public void scrollToTop() {
        if (mCardView != null) {
            mCardView.scrollToPosition(0);
        }

    }

    @Override
    public void scrollToPosition(int position, int offset) {
        if (mCardView != null) {
            RecyclerView.LayoutManager layoutManager = mCardView.getLayoutManager();
            // Only a LinearLayoutManager honors the offset. The staggered grid set in initViews is
            // not one, so there the offset is dropped; for example, (5, 40) just scrolls item 5
            // into view.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                linearManager.scrollToPositionWithOffset(position, offset);
            } else {
                mCardView.scrollToPosition(position);
            }

        }
    }

    @Override
    public void stopScroll() {
        if (mCardView != null) {
            mCardView.stopScroll();
        }
    }

    //结束刷新数据
    @Override
    public void stopRefresh() {
        // The loading layout is hidden and the refresh view made visible before the refresh is
        // ended, so the list replaces the loading view.
        mLoadingLayout.setVisibility(View.GONE);
        if (mRefreshView.getVisibility()!= View.VISIBLE) {
            mRefreshView.setVisibility(View.VISIBLE);
        }
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "stopRefresh方法调用了");
            mRefreshView.g();
        }

    }

    /**
     * setLoadComplete(false) here reopens loading more after setLoadComplete() has marked it
     * finished.
     */
    @Override
    public void enableLoadMore() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "enableLoadMore方法调用了");
            mRefreshView.setLoadComplete(false);
        }
    }

    @Override
    public void showLoadMoreCustom() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "showLoadMoreCustom方法调用了");
            mRefreshView.i();
        }
    }

    @Override
    public void showLoadCompleteCustom() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "showLoadCompleteCustom方法调用了");
            mRefreshView.j();
        }
    }

    @Override
    public void stopLoadMore() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "stopLoadMore方法调用了");
            mRefreshView.h();
        }
    }

    @Override
    public void setLoadComplete() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo("HomeChannelFragment", "setLoadComplete方法调用了");
            mRefreshView.setLoadComplete(true);
        }
    }

    /**
     * Returns null when the fragment is detached, hosted by another activity type, or the host is
     * finishing, so callers skip their UI work then.
     */
    @Override
    public SelreLorBaseActivity getSectionActivity() {
        Activity activity = getActivity();
        SelreLorBaseActivity homeActivity = null;
        if (null != activity && activity instanceof SelreLorBaseActivity && !activity.isFinishing()) {
            homeActivity = (SelreLorBaseActivity) activity;
        }
        return homeActivity;
    }


    public HomeCardView getHomeActivity() {
        Activity activity = getActivity();
        HomeCardView homeActivity = null;
        if (null != activity && activity instanceof HomeCardView && !activity.isFinishing()) {
            homeActivity = (HomeCardView) activity;
        }
        return homeActivity;
    }



    @Override
    public boolean isFeedExpanded() {
        return cardMode;
    }

    /**
     * The title is not stored here. It goes to the parent CardFragment, and it is dropped when
     * there is none.
     */
    @Override
    public void setFeedTitle(String pageTitle) {
        Fragment fragment = getParentFragment();
        if (null != fragment && fragment instanceof CardFragment) {
            CardFragment cardFragment = (CardFragment) fragment;
            cardFragment.setTitle(pageTitle);
        }
    }


    private String materialPage;

    /**
     * Returns the subtitle saved by setFeedSubtitle, not the title passed to setFeedTitle.
     */
    @Override
    public String getFeedTitle() {
        return materialPage;
    }

    /**
     * materialPage is stored even when no host is available, so the pull_down statistic still
     * carries it.
     */
    @Override
    public void setFeedSubtitle(String subtitle) {
        materialPage = subtitle;
        HomeCardView homeActivity = getHomeActivity();
        if (null != homeActivity) {
            homeActivity.setTitle(subtitle);
        }
    }


    /**
     * Marks whether this is the current page. Losing that status pauses the presenter at once,
     * while gaining it only takes effect at the next loadDataIfReady.
     */
    @Override
    public void setEmptyState(boolean isCurrent) {
        this.isCurrent = isCurrent;
        if (!this.isCurrent && null != presenter3) {
            presenter3.onPause();
        }
    }





    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Set only from the arguments. Outside card mode it is passed to handleJumpUrl; when none was
     * given it stays null, which also silences the lifecycle logs.
     */
    private JumpableImage jumpableImage;

    @Override
    public JumpableImage getFeedImage() {
        return jumpableImage;
    }

    /**
     * Returns the parent fragment only if it implements HomePromoView, otherwise null.
     */
    @Override
    public HomePromoView getFeedPromoView() {
        Fragment fragment = getParentFragment();
        HomePromoView promoView = null;
        if (null != fragment && fragment instanceof HomePromoView) {
            promoView = (HomePromoView) fragment;
        }
        return promoView;
    }
}
