/*
 * Shows a pull-to-refresh card list, a RecyclerView inside an XRefreshView, and hands its
 * lifecycle, scroll and refresh events to a lazily created HomeCardListPresenter. Arguments read
 * in onCreate choose between two loading modes. Card mode (isCardMode) switches once to the page
 * named by pageValue. The other mode waits until both onResume and setLoadingState have happened,
 * then requests data for jumpableImage. tryLoadData is where the resumed, pending, loaded and
 * requested flags meet; after it, onCurrentResume reports the page as shown only while the
 * fragment is resumed and marked current through setEmptyState. The HomeFragmentView methods let
 * callers end refreshes, toggle load-more, scroll the list, show hints, and show a dimmed
 * recommendation popup.
 */
package com.jm.android.selrelor.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.andview.refreshview.XRefreshView;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.handler.QianRenQianMianListBean;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomeFragmentView;
import com.jm.android.selrelor.home.host.HomePromoView;
import com.jm.android.selrelor.home.presenter.HomeCardListPresenter;
import com.jm.android.selrelor.home.view.CallPageListHintView;
import com.jm.android.selrelor.home.view.CallPageListTitleView;
import com.jm.android.selrelor.home.view.CardTitleView;
import com.jm.android.selrelor.home.view.LoadingView;
import com.jm.android.selrelor.home.view.PullDownViewHeader;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.list.common.title.view.manager.HomeLinearLayoutManager;
import com.selrelor.uiwidget.ShoppingCartView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class HomeCardFragment extends BaseFragment implements HomeFragmentView {

    /**
     * Log tag for every LogManager call in this class.
     */
    static final String TAG = HomeCardFragment.class.getSimpleName();

    /**
     * Set true in onResume and false in onPause. It gates both the non-card load in tryLoadData
     * and the report in onCurrentResume.
     */
    private boolean resumed = false;//页面是否onResume
    /**
     * Raised by setLoadingState and cleared by tryLoadData when it runs the non-card request. If
     * setLoadingState comes before onResume, the flag waits and onResume performs the load.
     */
    private boolean pendingFirstResume = false;//用于标识是否需要跑流程
    /**
     * Stored by setLoadingState, passed once to presenter.onPageShown, then reset to false.
     */
    private boolean positionChanged = false;
    /**
     * Card mode only. It is set true on the first tryLoadData even when requestData returned
     * false, and nothing here resets it, so card mode makes at most one attempt.
     */
    private boolean cardLoaded = false;//是否已经加载了数据
    private boolean isCardMode = false;//是否是pagelist
    /**
     * Stays empty unless card mode is on and the "pageValue" argument is non-empty. It is the page
     * handed to presenter.switchPage.
     */
    private String pageValue = "";//pagelist的pagevalue

    @BindView(R.id.suspension_baby)
    CompactImageView mSuspensionBaby;
    @BindView(R.id.content_xiding_call_activity_list_title)
    CardTitleView mXidingForCallActivityListView;
    @BindView(R.id.content_xiding_call_page_list_title)
    CallPageListTitleView mXidingForCallPageListView;
    @BindView(R.id.call_page_list_hint_view)
    CallPageListHintView mCallPageListHintView;
    @BindView(R.id.content_xiding_call_activity_page_list_deal_title)
    CardTitleView mXidingForCallActivityPageListDealView;
    @BindView(R.id.home_card_loading_layout)
    LoadingView mLoadingLayout;
    @BindView(R.id.content_xrefresh_view)
    XRefreshView mRefreshView;
    @BindView(R.id.content_recycle_view)
    RecyclerView mCardView;
    @BindView(R.id.set_xiding_img)
    CompactImageView mXidingImageView;
    @BindView(R.id.shopping_cart_btn)
    ShoppingCartView shoppingCartView;
    @BindView(R.id.home_scrolltop_btn)
    ImageButton mScrollToTopBtn;
    @BindView(R.id.txt)
    View mSaleHintView;
    /**
     * Assigned only in initViews, and only when the activity is both a live SelreLorBaseActivity
     * and a HomeCardView. The scroll callback in initScrollListener returns early while it is
     * null.
     */
    LinearLayoutManager layoutManager;
    /**
     * Created once by createPresenter and reused for the fragment's whole life.
     */
    private HomeCardListPresenter presenter2;
    /**
     * Section title, defaulting to "home" from the arguments. It is also sent as material_page on
     * pull-down and as pageflag when the hint is clicked.
     */
    private String currentValue;
    /**
     * Null when the arguments hold no JumpableImage. Most lifecycle logs are skipped in that case,
     * and requestData passes it as is to presenter.onImageClick.
     */
    private JumpableImage jumpableImage;//从参数读取的数据
    private PullDownViewHeader pullDownHeader;
    /**
     * Set by setEmptyState. onCurrentResume tells the presenter nothing while this is false.
     */
    private boolean isCurrentFragment = false;
    /**
     * setLoadingState(true, …) clears it so that the next requestData may issue a request again.
     */
    private boolean dataRequested = false;//默认值false,请求数据之后设为true
    /**
     * Built on the first showRecommendInfo call and reused for every later call.
     */
    PopupWindow popupWindow;
    /**
     * 记录当前fragment的坐标
     */
    private int currentPosition = -1;

    /**
     * Repeated calls return the same instance, so the presenter keeps its state across calls.
     */
    @Override
    public BaseViewPresenter createPresenter() {
        if (presenter2 == null)
            presenter2 = new HomeCardListPresenter();
        return presenter2;
    }

    /**
     * Scroll-to-top button: jumps the list straight to the first item without a smooth scroll.
     */
    @OnClick(R.id.home_scrolltop_btn)
    public void scro() {
        mCardView.scrollToPosition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);
        // Arguments are read here, before any view exists, so isCardMode, pageValue and
        // jumpableImage are fixed before onResume reaches tryLoadData.
        readArguments();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onCreate,name=" + jumpableImage.words);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment", container);

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView;
        // When the base class's detachRootView() is false, the view inflated earlier is returned
        // again, and initViews and initScrollListener are not run a second time.
        if (!detachRootView()) {
            rootView = this.rootView;

            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

            return rootView;
        }
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews must bind the views first, because initScrollListener registers its listener
        // on the bound mRefreshView.
        initViews(this.rootView);
        initScrollListener();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onCreateView,name=" + jumpableImage.words);
        }
        rootView = this.rootView;

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

        return rootView;
    }

    private int getLayoutId() {
        return R.layout.fragment_home_card_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != presenter2) {
            // savedInstanceState is null on a first creation; it is forwarded to the presenter as
            // received.
            presenter2.restoreState(savedInstanceState);
        }
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onActivityCreated,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onActivityResult,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        LogManager.getInstance().logInfo(TAG, "HomeCardFragment onAttach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onViewCreated,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the header's preference listener and the drag listener that initViews added to
        // the list.
        if (pullDownHeader != null) {
            pullDownHeader.unregisterPreferenceListener();
        }
        if (null != scrollListener) {
            mCardView.removeOnScrollListener(scrollListener);
        }
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onDestroy,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onDestroyView,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onDetach,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onNewIntent,name=" + jumpableImage.words);
        }
    }

    @Override
    public void onPause() {

        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onPause,name=" + jumpableImage.words);
        }
        super.onPause();
        // Cleared after super.onPause, so onCurrentResume stops reporting until the next onResume.
        // The presenter is paused as well.
        resumed = false;
        if (presenter2 != null) {
            presenter2.onPause();
        }
    }

    @Override
    public void onResume() {

        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onResume,name=" + jumpableImage.words + ",isCurrentFragment=" + isCurrentFragment);
        }
        super.onResume();
        // Must be set before tryLoadData so that a setLoadingState call that came earlier can run
        // its load now.
        resumed = true;

        tryLoadData();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

    }

    @Override
    public void setLoadingState(boolean refesh, boolean positionChanged) {
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onFirstResume start,name=" + jumpableImage.words + ",refesh=" + refesh + ",positionChanged=" + positionChanged);
        }
        // Remembered for the next page-shown report. A refresh request clears dataRequested so
        // that requestData is allowed to go again.
        this.positionChanged = positionChanged;
        if (refesh) {
            dataRequested = false;
        }
        // Example: if this arrives before onResume, resumed is false, tryLoadData loads nothing
        // and the flag stays up; the later onResume then loads. In card mode cardLoaded is already
        // true after the first attempt, so a refresh here does not load again.
        pendingFirstResume = true;
        tryLoadData();
    }

    @Override
    public void setEmptyState(boolean currentFragment) {
        // When the fragment stops being the current one, the presenter is paused even though the
        // fragment itself may still be resumed.
        isCurrentFragment = currentFragment;
        if (!isCurrentFragment && presenter2 != null) {
            presenter2.onPause();
        }
    }

    /**
     * 卡片模式下只加载一次数据,
     * 否则在onResume之后且收到onFirstResume时加载数据
     */
    private void tryLoadData() {
        boolean loaded = false;
        // In card mode the load does not depend on resumed or pendingFirstResume; the first call
        // to tryLoadData tries it.
        if (isCardMode) {
            if (!cardLoaded) {
                loaded = requestData();
            }
            cardLoaded = true;
        } else {
            // Non-card mode loads only once both conditions hold. pendingFirstResume is cleared
            // before the request, so each setLoadingState leads to at most one attempt.
            if (resumed && pendingFirstResume) {
                if (jumpableImage != null) {
                    LogManager.getInstance().logInfo(TAG, "HomeCardFragment onFirstResume,name=" + jumpableImage.words);
                }
                pendingFirstResume = false;
                loaded = requestData();
            }
        }
        // Runs on every call. loaded tells the presenter whether a request was issued during this
        // call.
        onCurrentResume(loaded);
    }


    /**
     * 当前页面展示时回调presenter
     */
    public void onCurrentResume(boolean loaded) {
        // Reports only when the fragment is both resumed and current; otherwise it returns without
        // touching positionChanged.
        if (!resumed) {
            return;
        }
        if (!isCurrentFragment) {
            return;
        }
        if (presenter2 != null) {
            presenter2.onPageShown(loaded, positionChanged);
            // Reset after one report, so later resumes pass false unless setLoadingState sets it
            // again.
            positionChanged = false;
        }

        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "-------onCurrentResume-------" + jumpableImage.words + ",isCurrentFragment=" + isCurrentFragment + ",loaded=" + loaded + ",mCurrentPosition=" + currentPosition);
        }
    }

    @Override
    public void setPage(int dstPosition) {
        // Only refreshes the presenter's second-floor enabled state.
        if (null != presenter2) {
            presenter2.updateSecondFloorEnable();
        }
    }

    @Override
    public void reload() {
        // Resizes the pull header background and redraws every bound card through
        // notifyDataSetChanged.
        if (pullDownHeader != null) {
            pullDownHeader.resizeBackground();
        }
        if (presenter2 != null && presenter2.getCardAdapter() != null) {
            presenter2.getCardAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

        super.onStart();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onStart,name=" + jumpableImage.words);
        }

        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeCardFragment");

    }

    @Override
    public void onStop() {
        super.onStop();
        if (jumpableImage != null) {
            LogManager.getInstance().logInfo(TAG, "HomeCardFragment onStop,name=" + jumpableImage.words);
        }
    }

    private boolean requestData() {
        boolean loaded = false;
        // Returns true only when a request was actually handed to the presenter. If one was
        // already made, nothing is sent until setLoadingState(true, …) clears dataRequested.
        if (dataRequested) {
            return loaded;
        }
        if (!isCardMode) {
            if (presenter2 != null) {
                // Non-card mode builds ad info from a fixed label and CARD_NAV, then asks the
                // presenter to open jumpableImage, which may be null.
                String image_eagle_id = Statistics.buildAdInfo("今日团购", Statistics.AdType.CARD_NAV);
                presenter2.onImageClick(jumpableImage, true, image_eagle_id);
            }
            if (presenter2 != null) {
                // The request is marked as made only when a presenter exists. Without one the
                // method returns false, and a later call can try again.
                dataRequested = true;
                loaded = true;
            }
        } else {
            if (presenter2 != null) {
                dataRequested = true;
                // pageValue is empty here when the argument was missing or empty.
                presenter2.switchPage(pageValue, true);
                loaded = true;
            }
        }
        return loaded;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public SelreLorBaseActivity getSectionActivity() {
        // Returns null when the fragment is detached, when the host is not a SelreLorBaseActivity,
        // or when the host is finishing.
        Activity activity = getActivity();
        if (activity != null && activity instanceof SelreLorBaseActivity && !activity.isFinishing()) {
            return (SelreLorBaseActivity) activity;
        }
        return null;
    }

    public HomeCardView getHomeHost() {
        // Same rule as getSectionActivity, but for hosts that implement HomeCardView.
        Activity activity = getActivity();
        if (activity != null && activity instanceof HomeCardView && !activity.isFinishing()) {
            return (HomeCardView) activity;
        }
        return null;
    }

    private void initViews(View rootView) {
        // Binding comes first, since every later step in this method uses the bound views.
        ButterKnife.bind(this, rootView);

        CardBaseActivity.ActivityType activityType = null;
        SelreLorBaseActivity activity = getSectionActivity();
        // The layout manager is set only when the activity is a live SelreLorBaseActivity that also
        // hosts HomeCardView. Otherwise layoutManager stays null, the scroll callback below
        // returns early, and the header gets a null activity type.
        if (activity != null && getHomeHost() != null) {
            layoutManager = new HomeLinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mCardView.setLayoutManager(layoutManager);
            activityType = getHomeHost().getActivityType();
        }

        // Built with the application context; activityType stays null when the host check above
        // failed.
        pullDownHeader = new PullDownViewHeader(SelreLorApplication.appContext, activityType);
        mRefreshView.setCustomHeaderView(pullDownHeader);

        // Caps the pull distance at 340dp converted to pixels and damps the drag with a ratio of
        // 2.2.
        mRefreshView.setHeadMoveLargestDistence(DensityUtils.dpToPx(340f));
        mRefreshView.setDampingRatio(2.2f);
        // Only the CARD_WITH_NAV activity type tells the loading layout that there is no bottom
        // tab.
        if (CardBaseActivity.ActivityType.CARD_WITH_NAV == activityType) {
            if (null != mLoadingLayout) {
                mLoadingLayout.setHasBootomTab(false);
            }
        }

        // scrollListener is assigned when the fragment is constructed, so it is already non-null
        // here.
        mCardView.addOnScrollListener(scrollListener);

        // Movement of the refresh view also notifies a parent HomeFragment, the same call the list
        // makes when a drag starts.
        mRefreshView.setOnRefreshViewScrollListener(new XRefreshView.a_2() {
            @Override
            public void a(int offsetY) {
                if (getParentFragment() instanceof HomeFragment) {
                    ((HomeFragment) getParentFragment()).onRecyclerScrolled();
                }
            }
        });
    }

    /**
     * 开始拖动列表时通知父fragment
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Notifies only on entry into the DRAGGING state, that is, a touch drag. SETTLING and
            // IDLE do not notify, and neither does a scrollToPosition call.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                    && getParentFragment() instanceof HomeFragment) {
                ((HomeFragment) getParentFragment()).onRecyclerScrolled();
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    private void initScrollListener() {
        mRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {

            int scrollOffset = 0;

            // Item-position limit for showing the scroll-to-top button; it starts at 5.
            int threshold = 5;

            private int screenHeight;

            {
                screenHeight = NetworkUtils2.getScreenHeight(SelreLorApplication.appContext);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Skipped while there is no presenter or layoutManager. The latter stays null when
                // the host is not a HomeCardView.
                if (presenter2 == null) {
                    return;
                }
                if (layoutManager == null) {
                    return;
                }

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // The presenter hears the first visible position on every scroll event, before the
                // button logic runs.
                presenter2.onScrolledTo(firstVisibleItemPosition);
                // When mRefreshView.a().f() returns true, threshold becomes the current last
                // visible position. It keeps that value for all later scrolls, because nothing
                // here sets it back to 5.
                if (mRefreshView.a().f())
                    threshold = lastVisibleItemPosition;
                // Example with threshold 5: first visible item 6 shows the button, calls
                // onScrollEnd(true, last) and flushes any pending refresh. First visible item 3
                // hides the button and calls setOverScreenHeight(false).
                if (firstVisibleItemPosition > threshold) {
                    mScrollToTopBtn.setVisibility(View.VISIBLE);
                    presenter2.onScrollEnd(true, lastVisibleItemPosition);
                    presenter2.flushPendingRefresh();
                } else {
                    mScrollToTopBtn.setVisibility(View.INVISIBLE);
                    presenter2.setOverScreenHeight(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The default of 0 applies when the key is missing.
            currentPosition = arguments.getInt("currentPosition", 0);
            Serializable serializableExtra = arguments.getSerializable("jumpableImage");
            // A value of any other type is ignored, and jumpableImage stays null.
            if (serializableExtra != null && serializableExtra instanceof JumpableImage) {
                jumpableImage = (JumpableImage) serializableExtra;
            }
            // Falls back to "home" when the key is missing. setSectionTitle also pushes the title
            // to a live HomeCardView host.
            currentValue = arguments.getString("currentValue", "home");
            setSectionTitle(currentValue);

            isCardMode = arguments.getBoolean("isCardMode", false);
            // pageValue is read only in card mode, and only a non-empty value replaces the empty
            // default.
            if (isCardMode) {
                String pageValueArg = arguments.getString("pageValue");
                if (!TextUtils.isEmpty(pageValueArg)) {
                    pageValue = pageValueArg;
                }
            }
        }
    }

    @Override
    public String getSectionTitle() {
        return currentValue;
    }

    @Override
    public void setSectionTitle(String value) {
        // The title is always stored. It is forwarded only when the host is a live HomeCardView.
        currentValue = value;
        HomeCardView host = getHomeHost();
        if (host != null) {
            host.setTitle(value);
        }
    }

    @Override
    public RecyclerView getCardRecyclerView() {
        return mCardView;
    }

    public void setLoadEnabled(boolean enable) {
        // Pull-to-load and auto-load-more are always switched together.
        mRefreshView.setPullLoadEnable(enable);
        mRefreshView.setAutoLoadMore(enable);
    }

    @Override
    public void initRefresh(boolean isSupportLoad) {
        final SelreLorBaseActivity activity = getSectionActivity();
        // With no live SelreLorBaseActivity, the refresh view is left unconfigured.
        if (activity != null) {
            // Everything from here to the end of the block runs only with a live
            // SelreLorBaseActivity.
            mRefreshView.setPinnedTime(100);
            setLoadEnabled(isSupportLoad);

            mRefreshView.setOnSecondFloor(new com.andview.refreshview.b.b() {
                @Override
                public void a() {
                    // Second-floor callback: the refresh view asks the presenter to play its
                    // animation.
                    presenter2.playSecondFloorAnimation();
                }
            });

            mRefreshView.setMoveForHorizontal(true);
            // Preload count passed to the refresh view: 11.
            mRefreshView.setPreLoadCount(11);

            mRefreshView.setXRefreshViewListener(new XRefreshView.c() {
                @Override
                public void a() {
                    // The no-argument callback logs itself as onRefresh. It refreshes through the
                    // presenter and tracks a pull_down event with material_page set to
                    // currentValue, using the activity captured above.
                    LogManager.getInstance().logInfo(TAG, "onRefresh方法调用了");
                    if (presenter2 != null) {
                        presenter2.refresh(true);
                        Map<String,String> sign=new HashMap<>();
                        sign.put("material_page", currentValue);
                        Statistics.trackEvent("pull_down",sign,activity);
                    }
                }

                @Override
                public void a(boolean isSlience) {
                    // The boolean callback logs itself as onLoadMore and asks the presenter for
                    // the next page; isSlience is only logged.
                    LogManager.getInstance().logInfo(TAG, "onLoadMore方法调用了,isSlience=" + isSlience);
                    if (presenter2 != null) {
                        presenter2.loadMore();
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
    public void stopRefresh() {
        // The loading layout is hidden and the refresh view made visible before the refresh
        // animation is ended.
        mLoadingLayout.setVisibility(View.GONE);
        if (mRefreshView.getVisibility() != View.VISIBLE) {
            mRefreshView.setVisibility(View.VISIBLE);
        }
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "stopRefresh方法调用了");
            mRefreshView.g();
        }
    }

    @Override
    public void enableLoadMore() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "enableLoadMore方法调用了");
            // Undoes setLoadComplete(true), so that pulling to load more works again.
            mRefreshView.setLoadComplete(false);
        }
    }

    @Override
    public void showLoadMore() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "showLoadMoreCustom方法调用了");
            mRefreshView.i();
        }
    }

    @Override
    public void showLoadComplete() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "showLoadCompleteCustom方法调用了");
            mRefreshView.j();
        }
    }

    @Override
    public void stopLoadMore() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "stopLoadMore方法调用了");
            mRefreshView.h();
        }
    }

    @Override
    public void setLoadComplete() {
        if (mRefreshView != null) {
            LogManager.getInstance().logInfo(TAG, "setLoadComplete方法调用了");
            mRefreshView.setLoadComplete(true);
        }
    }

    @Override
    public View getListView() {
        // Returns the view bound to R.id.txt, not the RecyclerView.
        return mSaleHintView;
    }

    @Override
    public boolean isExpanded() {
        // Reports whether the fragment runs in card mode.
        return isCardMode;
    }

    @Override
    public void setSectionSubtitle(String title) {
        Fragment parentFragment = getParentFragment();
        // The subtitle is applied only when the parent fragment is a CardFragment; otherwise it is
        // dropped.
        if (parentFragment != null && parentFragment instanceof CardFragment) {
            CardFragment cardFragment = (CardFragment) parentFragment;
            cardFragment.setTitle(title);
        }
    }

    @Override
    public void scrollCardToTop() {
        if (mCardView != null) {
            mCardView.scrollToPosition(0);
        }
    }

    @Override
    public void scrollToPosition(int mStartPositionForPageListFrament, int dimension) {
        if (mCardView != null) {
            RecyclerView.LayoutManager layoutManager = mCardView.getLayoutManager();
            // With a LinearLayoutManager the target sits dimension pixels below the top edge; for
            // example (10, 120) puts item 10 120px down. Other managers only scroll to the item,
            // and the offset is not applied.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                manager.scrollToPositionWithOffset(mStartPositionForPageListFrament, dimension);
            } else {
                mCardView.scrollToPosition(mStartPositionForPageListFrament);
            }
        }
    }

    @Override
    public CardTitleView getTopTitleView() {
        return mXidingForCallActivityListView;
    }

    @Override
    public CallPageListTitleView getCallPageTitleView() {
        return mXidingForCallPageListView;
    }

    @Override
    public CardTitleView getBottomTitleView() {
        return mXidingForCallActivityPageListDealView;
    }

    @Override
    public void stopScroll() {
        if (null != mCardView) {
            mCardView.stopScroll();
        }
    }

    @Override
    public void showEmpty() {
        // The guard stops repeated calls from stacking extra timers and listeners while the hint
        // is visible.
        if (!mCallPageListHintView.isShowing()) {
            mCallPageListHintView.show(DynamicInitHandler.homePagelistAnchor);
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mCallPageListHintView.hide();
                }
            };
            // The hint hides itself after 3000 ms unless it is clicked first.
            mCallPageListHintView.postDelayed(runnable, 3000);
            mCallPageListHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (presenter2 != null) {
                        // A click cancels the pending auto-hide, sends an event tagged with
                        // currentValue, refreshes the top title, and hides the hint at once.
                        mCallPageListHintView.removeCallbacks(runnable);
                        Statistics.sendEagleEyeEvent("click_danpin_banner", "home", System.currentTimeMillis(), "", "pageflag=" + currentValue);
                        presenter2.refreshXidingTitle();
                        mCallPageListHintView.hide();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void hideEmpty() {
        // Hides the hint only when it is showing; the auto-hide timer, if pending, is left
        // scheduled.
        if (mCallPageListHintView.isShowing()) {
            mCallPageListHintView.hide();
        }
    }

    @Override
    public JumpableImage getJumpableImage() {
        return jumpableImage;
    }

    @Override
    public int getCardCount() {
        // Returns the fragment's position taken from the arguments, not a count of cards.
        return currentPosition;
    }

    @Override
    public void showRecommendInfo(final QianRenQianMianListBean.RecommendInfo recommendInfo) {
        final SelreLorBaseActivity activity = getSectionActivity();
        // Nothing is shown without a live SelreLorBaseActivity or without recommendation data.
        if (activity == null || recommendInfo == null) {
            return;
        }
        if (popupWindow == null && activity != null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View popupwindow = inflater.inflate(R.layout.popup_window_qian_ren_qian_mian, null);
            // Full-width, content-height and focusable. Together with outside-touchable and a
            // transparent background drawable, a tap outside dismisses the popup.
            popupWindow = new PopupWindow(popupwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, the window alpha of the activity captured when the popup was
                    // first built is restored to 1.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }

        // Each call reuses the same content view, rebinding the image and replacing both click
        // listeners for the current recommendation.
        View popupwindow = popupWindow.getContentView();
        CompactImageView view = (CompactImageView) popupwindow.findViewById(R.id.guide_qrqm_iv);
        ImageLoader2.getInstance().displayImage(recommendInfo.getImage(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens the recommendation's URL scheme, then dismisses, which restores the window
                // alpha.
                URLSchemeEngine.openScheme(activity, recommendInfo.getUrl());
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View close = popupwindow.findViewById(R.id.guide_qrqm_close_iv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Centered over the decor view. The window is then dimmed to 0.3 alpha until the dismiss
        // listener sets it back.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.3f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public HomePromoView getPromoView() {
        HomePromoView result = null;
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof HomePromoView) {
            // Null unless the parent fragment implements HomePromoView.
            result = (HomePromoView) fragment;
        }
        return result;
    }

    @Override
    public void showRecommend() {
        // The presenter decides what the floating view shows; hiding it only sets GONE.
        presenter2.showSuspensionBaby(mSuspensionBaby);
    }

    @Override
    public void hideRecommend() {
        mSuspensionBaby.setVisibility(View.GONE);
    }

    @Override
    public CompactImageView getBannerImage() {
        return mXidingImageView;
    }

    @OnClick(R.id.suspension_baby)
    public void onSuspensionBabyClick() {
        // Clicks on the floating view are handled entirely by the presenter.
        presenter2.onSuspensionBabyClick();
    }

    @Override
    public View getBannerView() {
        HomeCardView host = getHomeHost();
        if (host != null) {
            // Returns the content view of a live HomeCardView host, or null.
            return host.getContentView();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
