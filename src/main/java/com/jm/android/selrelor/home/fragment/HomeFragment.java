/*
 * Runs the home screen: a header with a search bar and an optional right-hand button, a ViewPager
 * of card sections with two alternative tab indicators, an ad view, and dialogs for new-user
 * prizes, a refresh prompt and a coutuan reminder. The HomeFragmentPresenter returned by
 * createPresenter supplies the data and calls back into the view methods such as showCardList,
 * setTabIndex, setLoading and showDataList; the fragment passes tab, refresh and ad events back to
 * it. Listeners registered in onCreate with RunningEnvironment, PrefsChangeDispatcher and
 * SearchDefaultKeyUtils are removed in onDestroy. Startup runs through onReset, either straight
 * from onActivityCreated when the lazy-load argument is "false" or later through the IndexListener
 * callback, and onReset sets the static CardBaseActivity.eagerLoadHome. Two AsyncTasks poll
 * AppConfig fields before adding the right button and the top background.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.baselib.tools.FileUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.overlay.RunningEnvironment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.BaseApplication;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.jm.android.selrelor.baselib.ui.ViewClickListener;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.CardBaseActivity;
import com.jm.android.selrelor.home.adapter.HomeTopTabAdapter;
import com.jm.android.selrelor.home.apis.HomeCardApi;
import com.jm.android.selrelor.home.bean.CoutuanProceedingBean;
import com.jm.android.selrelor.home.config.HomePreferenceManager;
import com.jm.android.selrelor.home.device.VideoPlayHelper2;
import com.jm.android.selrelor.home.handler.ProceedingHandler;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.host.HomePromoView;
import com.jm.android.selrelor.home.host.HomeSectionView;
import com.jm.android.selrelor.home.listener.IndexListener;
import com.jm.android.selrelor.home.listener.StateListener;
import com.jm.android.selrelor.home.presenter.HomeFragmentPresenter;
import com.jm.android.selrelor.home.stats.HomeStatisticsParams;
import com.jm.android.selrelor.home.view.FestivalAnimViewGroup;
import com.jm.android.selrelor.home.view.HomeAdView;
import com.jm.android.selrelor.home.view.HomeCashCouponView;
import com.jm.android.selrelor.home.view.HomePageIndicatorView;
import com.jm.android.selrelor.home.view.LoadingView;
import com.jm.android.selrelor.datastruact.PrizeEntity;
import com.jm.android.selrelor.presenter.base.BaseViewPresenter;
import com.jm.android.selrelor.pojo.Card;
import com.jm.android.selrelor.pojo.JumpableImage;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;
import com.jm.android.selrelor.usercenter.util.DateUtils;
import com.jm.android.selrelor.views.MessageDialog;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.selrelor.list.search.utils.SearchDefaultKeyUtils;
import com.selrelor.ui.widget.JMViewPager;
import com.selrelor.uiwidget.magicindicator.MagicIndicator;
import com.selrelor.uiwidget.magicindicator.ViewPagerHelper;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.selrelor.uiwidget.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with RunningEnvironment as IndexListener for its whole life and as StateListener only
 * on the lazy path, as a SharedPreferences listener through PrefsChangeDispatcher, and as a
 * search-key listener when the host is a HOME_FRAGMENT activity.
 */
@NBSInstrumented
public class HomeFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, IndexListener, StateListener, HomePromoView, SearchDefaultKeyUtils.SearchDefaultKeyChangeListener {

    /**
     * Filled by ButterKnife in bindViews; showPromoCard and hide still check it for null before
     * use.
     */
    @BindView(R.id.home_cash_coupon_view)
    HomeCashCouponView cashCouponView;
    /**
     * Default tab strip, tied to mViewPager in initNavigateTabs; it is the one left visible while
     * isNewIndicatorEnabled returns false.
     */
    @BindView(R.id.home_navigate_tab)
    HomePageIndicatorView mNavigateTabView;
    /**
     * Shown by showCardList only when there are at least two tabs; updateNavigatorStyle switches
     * its top margin between 8 dp and 0.
     */
    @BindView(R.id.home_navigate_layout)
    RelativeLayout mNavigateLayout;
    /**
     * Visible only in the new-indicator style set by updateNavigatorStyle.
     */
    @BindView(R.id.home_navigate_line)
    View mNavigateBottomLineView;
    @BindView(R.id.home_viewpager_content)
    JMViewPager mViewPager;
    /**
     * Hidden as soon as showCardList receives the tab list.
     */
    @BindView(R.id.home_loading_layout)
    LoadingView mLoadingLayout;
    @BindView(R.id.iv_left_menu)
    ImageView iv_left_menu;
    /**
     * Hidden outside AppMainActivity; otherwise filled by showTopBackground after
     * loadTopBackground has waited for its URL.
     */
    @BindView(R.id.iv_home_top_bg)
    ImageView iv_home_top_bg;
    /**
     * addRightBtn appends the right button only while this layout has exactly two children, so
     * once the button is in (three children) the calls from onResume and from loadRightBtnAsync
     * add nothing more.
     */
    @BindView(R.id.ll_search_layout)
    LinearLayout searchLayout;
    /**
     * Dismissed when the fragment is hidden, cancelled in onDestroy, and shown and started only by
     * checkAndStartFestival once its bitmaps are loaded.
     */
    @BindView(R.id.fav_festival_anim)
    FestivalAnimViewGroup favFestivalAnim;
    /**
     * Replaces the search bar when showCardTitle gets a non-empty title.
     */
    @BindView(R.id.ll_card_title_layout)
    View ll_card_title_layout;
    @BindView(R.id.tv_go_search)
    TextView tvSearch;
    /**
     * Alternative tab strip configured by bindNavigator and shown only in the new-indicator style.
     */
    @BindView(R.id.home_navigate_tab_plan_new)
    MagicIndicator mNavigateTabView4PlanNew;
    /**
     * Created lazily by createPresenter; most callbacks check it for null, but selectTab calls it
     * directly once tabAdapter exists.
     */
    protected HomeFragmentPresenter homePresenter;

    /**
     * Null until showCardList builds it; until then selectTab falls back to
     * homePresenter.handleIntentPageValue and reloadCurrentTab does nothing.
     */
    private HomeTopTabAdapter tabAdapter;
    /**
     * Page index applied by the delayed onPageSelected handler; used to tell a tap on the current
     * tab from a change and as the tab reloaded by the empty-state retry button.
     */
    private int currentTabIndex = 0;
    /**
     * Filled together with highlightDot by loadDotBitmaps.
     */
    protected Bitmap normalDot;
    protected Bitmap highlightDot;

    /**
     * Inflated from its ViewStub the first time setTabIndex receives 1, then only shown or hidden,
     * because a ViewStub can be inflated just once.
     */
    private View emptyLayout = null;
    /**
     * Built on the first qualifying setLoading call and reused afterwards; its buttons and
     * setLoading(false) dismiss it.
     */
    PopupWindow refreshPopup = null;
    /**
     * One-shot guard so onRecyclerScrolled checks for a festival at most once per fragment
     * instance.
     */
    private boolean scrollReported = false;
    /**
     * Last card passed to showCardList.
     */
    private Card navCard;
    /**
     * Released in both onPause and onStop; showLoading sets it up and starts its ad loading.
     */
    @BindView(R.id.home_ad_view)
    HomeAdView mAdView;
    /**
     * Created once by showDataList and reused; onPause dismisses it.
     */
    private MessageDialog prizeDialog;
    /**
     * True once a prize view has been attached to prizeDialog; lets a dialog first created for an
     * empty list receive its view on a later call.
     */
    private boolean prizeViewSet;
    /**
     * Static, so the value is shared by every instance; set true by the close and confirm buttons
     * of the refresh popup, not by the "no thanks" button.
     */
    public static boolean refreshConfirmed = false;
    /**
     * Opened on the user settings database; getHeaderView writes the coutuan show date into it.
     */
    private SettingManager settingManager;

    /**
     * Writes the lazy-load flag as a string: "false" when CardBaseActivity.eagerLoadHome is
     * already true, otherwise "true". onActivityCreated reads it back and starts at once through
     * onReset only for "false". args must not be null because it is written into before use.
     */
    public static HomeFragment newInstance(Bundle args) {
        args.putString("home_fragment_lazy_load", CardBaseActivity.eagerLoadHome ? "false" : "true");
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onCreate方法start");
        // Lets RunningEnvironment deliver onReset and onPositionSelected; removed again in
        // onDestroy.
        RunningEnvironment.getInstance().addUIListener(IndexListener.class, this);
        settingManager = new SettingManager(SelreLorApplication.appContext).useDb(JmSettingConfig.DB_NAME.USER);
        HomeCardView activity = getCardView();
        // Only a host whose type is HOME_FRAGMENT subscribes to search-key changes; onDestroy
        // unsubscribes under the same test.
        if (activity != null && CardBaseActivity.ActivityType.HOME_FRAGMENT == activity.getActivityType()) {
            SearchDefaultKeyUtils.addKeyChangeListener(this);
        }
        // Lets onSharedPreferenceChanged react to the "tab_bar_ab" key; removed in onDestroy.
        PrefsChangeDispatcher.getInstance(SelreLorApplication.getAppContext()).addListener(this);
        // On the eager path the home page is already started, so no splash-state listener is
        // needed.
        if (CardBaseActivity.eagerLoadHome) {
            LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onCreate方法end 正常结束");
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        } else {
            // On the lazy path AppMainActivity is recorded as the main class and the StateListener
            // is added so onStateChanged can hide the splash fragment later.
            ActivityStackManager.mainClass = AppMainActivity.class;
            RunningEnvironment.getInstance().addUIListener(StateListener.class, this);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onCreateView方法start");
        // When detachRootView() returns false the rootView already built is returned unchanged and
        // bindViews is skipped; otherwise the layout is inflated and bound again.
        if (!detachRootView()) {
            View login = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
            return login;
        }
        rootView = inflater.inflate(getLayoutResId(), container, false);
        bindViews(rootView);
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
        return view;
    }

    protected void bindViews(View view) {
        // Must run first: every @BindView field used below and in later callbacks is null until
        // ButterKnife has bound it.
        ButterKnife.bind(this, view);
        // Inside AppMainActivity the header grows by the status bar height; for example, if
        // dpToPx(42f) returns 126 and the status bar is 72 px, the header becomes 198 px tall.
        if (getActivity() instanceof AppMainActivity) {
            FrameLayout fl_header_layout = view.findViewById(R.id.fl_header_layout);
            RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) fl_header_layout.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            headerLayoutParams.height = DensityUtils.dpToPx(42f) + statusBarHeight;
            fl_header_layout.setLayoutParams(headerLayoutParams);
        } else {
            // Other hosts show no top background image.
            iv_home_top_bg.setVisibility(View.GONE);
        }
        mViewPager.setSlide(false);
        HomeCardView homeActivity = getCardView();
        if (null != homeActivity) {
            CardBaseActivity.ActivityType activityType = homeActivity.getActivityType();
            // CARD_WITH_NAV hosts tell the loading view that there is no bottom tab bar.
            if (CardBaseActivity.ActivityType.CARD_WITH_NAV == activityType) {
                if (null != mLoadingLayout) {
                    mLoadingLayout.setHasBootomTab(false);
                }
            }
        }
    }

    private int getLayoutResId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onActivityCreated方法start");
        super.onActivityCreated(savedInstanceState);
        // Only AppMainActivity shows the search bar and is asked to show its splash fragment.
        if (getActivity() instanceof AppMainActivity) {
            searchLayout.setVisibility(View.VISIBLE);
            ((AppMainActivity) getActivity()).showSplashFragment();
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key defaults to "true", which skips the immediate start and leaves startup
            // to the IndexListener callback.
            String lazyLoad = bundle.getString("home_fragment_lazy_load", "true");
            if ("false".equals(lazyLoad) == true) {
                LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onActivityCreated方法非预加载模式,onSplashViewVisible方法调用了");
                // Starts the presenter now, because the flag was written after eagerLoadHome had
                // already been set.
                onReset();
            }
        }
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onActivityCreated方法end");
        SharedPrefsManager preference = SharedPrefsManager.getInstance(getContext());
        // The manager is initialised on the "search_draw" store before "default_word" is read from
        // it.
        preference.init(getContext(), "search_draw");
        String searchDrawStr = preference.getString("default_word", "搜索商品 分类 功效 用户");
        // An empty stored word leaves the hint text from the layout in place.
        if (!TextUtils.isEmpty(searchDrawStr)) {
            tvSearch.setText(searchDrawStr);
        }

        setListeners();

        // Waits in the background for the right-button image address, then adds the button.
        loadRightBtnAsync();
    }

    /**
     * Click listeners of the search bar and the left menu. Subclasses that show no home header
     * override it to register none.
     */
    public void setListeners() {
        // Records a click_material event for the top search position, then opens the search popup
        // page through the router with the same URL used as the event link.
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String url = "jumeimall://page/search/popup_view?from=home_main";
                Map<String, String> params = new HashMap<>();
                params.put("material_position", "top_search");
                params.put("material_page", "home_main");
                params.put("material_link", url);
                AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                Router.create(url).start(getContext());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Does anything only when the host activity implements ViewClickListener; it then records
        // the click and passes the menu ImageView itself to the host.
        iv_left_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (getActivity() instanceof ViewClickListener) {
                    Map<String, String> topTabParams = new HashMap<>();
                    topTabParams.put("material_id", "home_left_menu");
                    topTabParams.put("material_name", "home_left_menu");
                    topTabParams.put("material_position", "left_top");
                    AnalyticsTracker.trackSensorsEvent("click_material", topTabParams, getContext());
                    ViewClickListener leftMenu = (ViewClickListener) HomeFragment.this.getActivity();
                    leftMenu.onViewClick(iv_left_menu);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Posted to searchLayout so the work runs on the UI thread after pending layout passes. The
     * getContext() check skips the work once the fragment is detached. AppConfig.phoneNumber is
     * used as the image source loaded by Glide and AppConfig.wechatOpenId as the route and tracked
     * link. Called from onResume and after the background wait, and the two-child check makes
     * repeated calls harmless.
     */
    public void addRightBtn() {
        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment loadRightBtnImage count=" + searchLayout.getChildCount());
                    if (!TextUtils.isEmpty(AppConfig.phoneNumber) && searchLayout.getChildCount() == 2) {
                        {
                            LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment loadRightBtnImage homeRightBtnImage=" + AppConfig.phoneNumber);
                            ImageView iv_right_btn = new ImageView(getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(31f), DensityUtils.dpToPx(31f));
                            layoutParams.rightMargin = DensityUtils.dpToPx(15f);
                            iv_right_btn.setLayoutParams(layoutParams);
                            Glide.with(getContext()).load(AppConfig.phoneNumber).centerInside().into(iv_right_btn);
                            // Added at index getChildCount(), that is, after the two existing
                            // children.
                            searchLayout.addView(iv_right_btn, searchLayout.getChildCount());
                            // A view_material event is recorded once when the button is added;
                            // each tap records click_material and then routes.
                            Map<String, String> topTabParams = new HashMap<>();
                            topTabParams.put("material_name", "home_right_btn");
                            topTabParams.put("material_link", AppConfig.wechatOpenId);
                            topTabParams.put("material_position", "right_top");
                            AnalyticsTracker.trackSensorsEvent("view_material", topTabParams, getContext());
                            iv_right_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    Map<String, String> topTabParams = new HashMap<>();
                                    topTabParams.put("material_name", "home_right_btn");
                                    topTabParams.put("material_link", AppConfig.wechatOpenId);
                                    topTabParams.put("material_position", "right_top");
                                    AnalyticsTracker.trackSensorsEvent("click_material", topTabParams, getContext());
                                    Router.create(AppConfig.wechatOpenId).start(getContext());
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * doInBackground runs the wait off the main thread; onPostExecute runs on the main thread,
     * where addRightBtn is called only when the address became non-empty in time.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadRightBtnAsync() {
        AsyncTask<String, String, Boolean> loadRightBtnAsyncTask = new AsyncTask<String, String, Boolean>() {

            @Override
            protected Boolean doInBackground(String... strings) {
                return waitForRightBtn(strings);
            }

            @Override
            protected void onPostExecute(Boolean b) {
                onRightBtnReady(b);
            }

            // 最多等待 5 秒，直到右侧按钮图片地址可用
            protected Boolean waitForRightBtn(String... strings) {
                // lastTime starts at 0, so the first test compares a negative value and always
                // passes; afterwards lastTime holds the current time. With a start of 10,000 ms
                // the loop breaks at the first reading past 15,000 ms, or sooner once the address
                // is set.
                long startTime = System.currentTimeMillis();
                long lastTime = 0;
                while (TextUtils.isEmpty(AppConfig.phoneNumber)) {
                    if ((lastTime - startTime) <= 5000L) {
                        lastTime = System.currentTimeMillis();
                    } else {
                        break;
                    }
                }
                // The result depends only on whether the address is non-empty after the loop, not
                // on how the loop ended.
                boolean rightBtnFlag = false;
                if (!TextUtils.isEmpty(AppConfig.phoneNumber)) {
                    rightBtnFlag = true;
                }
                return rightBtnFlag;
            }

            protected void onRightBtnReady(Boolean rightBtnFlag) {
                if (rightBtnFlag == true) {
                    addRightBtn();
                }
            }
        };
        loadRightBtnAsyncTask.execute();
    }

    /**
     * An empty title leaves the header as it is; otherwise the search bar is swapped for the title
     * bar, whose back button finishes the host activity.
     */
    public void showCardTitle(String title_name) {
        if (!TextUtils.isEmpty(title_name)) {
            ll_card_title_layout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            TextView tv_card_title = ll_card_title_layout.findViewById(R.id.tv_card_title);
            tv_card_title.setText(title_name);
            ll_card_title_layout.findViewById(R.id.tv_card_back).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    getActivity().finish();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter may not exist yet, so the intent is forwarded only when it does.
        if (null != homePresenter) {
            homePresenter.onNewIntent(intent);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onStart方法start");
        super.onStart();
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onStart方法end");
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
    }

    @Override
    public void onStop() {
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onStop方法start");
        super.onStop();
        // The ad view is released here and also in onPause, so a stop after a pause releases it a
        // second time.
        if (mAdView != null) {
            mAdView.release();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onStop方法end");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the "tab_bar_ab" key is handled; every other key is ignored.
        if ("tab_bar_ab".equals(key)) {
            updateNavigatorStyle();
        }
    }

    @Override
    public void onDestroy() {
        // The festival animation is cancelled before the listeners are removed.
        favFestivalAnim.cancel();
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onDestroy方法start");
        RunningEnvironment.getInstance().removeUIListener(IndexListener.class, this);
        RunningEnvironment.getInstance().removeUIListener(StateListener.class, this);
        super.onDestroy();
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onDestroy方法end");
        // The host is checked inline rather than through getCardView, which returns null for a
        // finishing activity; this way the search-key listener is still removed while the host is
        // finishing.
        Activity hostActivity = getActivity();
        HomeCardView activity = hostActivity instanceof HomeCardView ? (HomeCardView) hostActivity : null;
        if (activity != null && CardBaseActivity.ActivityType.HOME_FRAGMENT == activity.getActivityType()) {
            SearchDefaultKeyUtils.removewKeyChangeListener(HomeFragment.this);
        }
        // Releases the video helper obtained for this host activity.
        VideoPlayHelper2.getInstance(getActivity()).release();

        PrefsChangeDispatcher.getInstance(SelreLorApplication.getAppContext()).removeListener(this);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(HomeFragment.this.getClass().getName(), isVisible());
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onPause方法start,isSplashComplete=" + CardBaseActivity.eagerLoadHome);
        super.onPause();
        // A visible prize dialog is closed on pause; showDataList can show the same dialog again
        // later.
        if (prizeDialog != null && prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }
        if (mAdView != null) {
            mAdView.release();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onPause方法end,isSplashComplete=" + CardBaseActivity.eagerLoadHome);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onResume方法start,isSplashComplete=" + CardBaseActivity.eagerLoadHome);
        super.onResume();
        // Retried on every resume; the child-count check inside keeps it from adding a second
        // button.
        addRightBtn();
        if (null != homePresenter) {
            homePresenter.onResume();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onResume方法end,isSplashComplete=" + CardBaseActivity.eagerLoadHome);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.jm.android.selrelor.home.fragment.HomeFragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onAttach方法end");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onDetach方法end");
    }

    /**
     * Returns the same presenter on every call, creating it only the first time.
     */
    @Override
    public BaseViewPresenter createPresenter() {
        if (null == homePresenter) {
            homePresenter = new HomeFragmentPresenter();
        }
        return homePresenter;
    }

    /**
     * Returns null when detached, when the host is not a SelreLorBaseActivity, or when it is
     * finishing. Callers must check for null.
     */
    @Override
    public SelreLorBaseActivity getHostActivity() {
        // getActivity() returns null once the fragment is detached, which is one of the cases that
        // yield null here.
        SelreLorBaseActivity activity = null;
        Activity iActivity = getActivity();
        if (null != iActivity && (iActivity instanceof SelreLorBaseActivity) && !iActivity.isFinishing()) {
            activity = (SelreLorBaseActivity) iActivity;
        }
        return activity;
    }

    /**
     * Same checks as getHostActivity, applied to HomeCardView: returns null when detached, when
     * the host is not a HomeCardView, or when it is finishing.
     */
    @Override
    public HomeCardView getCardView() {
        HomeCardView activity = null;
        Activity iActivity = getActivity();
        if (null != iActivity && (iActivity instanceof HomeCardView) && !iActivity.isFinishing()) {
            activity = (HomeCardView) iActivity;
        }
        return activity;
    }

    /**
     * 绑定页签指示器并设置指示器颜色
     *
     * @param indicatorColor 指示器颜色
     */
    private void initNavigateTabs(String indicatorColor) {
        // Clears earlier listeners so a repeated showCardList does not stack page-change handlers
        // on the pager.
        mViewPager.clearOnPageChangeListeners();
        mNavigateTabView.setViewPager(mViewPager);
        // Tells the first section its page index before any selection event arrives.
        notifyPageSelected(0);
        mNavigateTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int index) {
                // setPage is sent at once, while the tab switch is applied 500 ms later. Going
                // from tab 0 to tab 2 gives positionChanged true, sets currentTabIndex to 2 and
                // calls selectTab(2, false, true); reselecting the same index gives
                // positionChanged false.
                NBSActionInstrumentation.onPageSelectedEnter(index, this);
                LogManager.getInstance().logInfo("JM_BOOT", "onPageSelected,positon="+index+",mFragmentIndex="+currentTabIndex+",index="+index);
                notifyPageSelected(index);
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean positionChanged = false;
                        if (currentTabIndex != index) {
                            positionChanged = true;
                        }

                        currentTabIndex = index;

                        selectTab(index, false, positionChanged);
                    }
                }, 500);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogManager.getInstance().logInfo("JM_BOOT", "onPageScrollStateChanged,state=" + state);
            }
        });

        // A colour without a leading "#" gets one, so "fe4070" becomes "#fe4070"; an empty value
        // uses the red_fe4070 colour resource instead.
        if (!TextUtils.isEmpty(indicatorColor) && !indicatorColor.startsWith("#")) {
            indicatorColor = "#" + indicatorColor;
        }
        int tabColor = !TextUtils.isEmpty(indicatorColor) ? Color.parseColor(indicatorColor) : getResources().getColor(R.color.red_fe4070);
        mNavigateTabView.setIndicatorColor(tabColor);

        updateTabPadding();

        // Only a tap on the tab that is already current triggers selectTab with refresh true; taps
        // on other tabs reach selectTab through onPageSelected.
        mNavigateTabView.setTabOnClickListener(new HomePageIndicatorView.TabClickCallback() {
            @Override
            public void onTabClick(int currentPosition, View tabView) {
                LogManager.getInstance().logInfo("TAG","currentPosition="+currentPosition+",preposition = "+currentTabIndex);
                if(currentTabIndex == currentPosition){
                    selectTab(currentPosition, true, false);
                }
            }
        });
    }

    /**
     * Only fragments that implement HomeSectionView are told their page index; other fragments and
     * null are skipped.
     */
    private void notifyPageSelected(int index) {
        Fragment fragment = tabAdapter.getFragmentAt(index);
        if (fragment != null && fragment instanceof HomeSectionView) {
            ((HomeSectionView) fragment).setPage(index);
        }
    }

    /**
     * HOME_FRAGMENT and SELL_FRAGMENT hosts, and the no-host case, use 7.5 for both tab and
     * overall padding; every other host type uses 10 and 4.
     */
    private void updateTabPadding() {
        HomeCardView homeActivity = getCardView();
        if (null != homeActivity) {
            if (CardBaseActivity.ActivityType.HOME_FRAGMENT == homeActivity.getActivityType() || CardBaseActivity.ActivityType.SELL_FRAGMENT == homeActivity.getActivityType()) {
                mNavigateTabView.setTabPaddingLeftRight(7.5f);
                mNavigateTabView.setPaddingForAll(7.5f);
            } else {
                mNavigateTabView.setTabPaddingLeftRight(10f);
                mNavigateTabView.setPaddingForAll(4f);
            }
        } else {
            mNavigateTabView.setTabPaddingLeftRight(7.5f);
            mNavigateTabView.setPaddingForAll(7.5f);
        }
    }

    @Override
    public void onPullRefresh() {
        // getHostActivity may return null, so the progress dialog is cancelled only when a host
        // exists.
        SelreLorBaseActivity activity = getHostActivity();
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    @Override
    public void loadMore() {
        //do nothing
    }

    @Override
    public void showError() {
        //do nothing
    }

    @Override
    public void hideError() {
        //do nothing
    }

    /**
     * Without a host, nothing happens. A null list, a prize already taken, or a denied permission
     * dismisses any visible dialog and stops. An existing hidden dialog is shown again as it was;
     * one already up stays the only one.
     */
    @Override
    public void showDataList(final ArrayList<PrizeEntity> list) {

        final SelreLorBaseActivity homeActivity = getHostActivity();
        if (null == homeActivity) {
            return;
        }

        // The prize is offered only when the host reports no prize taken and the first-install
        // check for the default Android source passes; otherwise any visible dialog is closed.
        if (list == null || homeActivity.hasGetPrize() ||
                !FileUtils2.isFirstInstallForChannel(homeActivity, ServerUrls.defaultSourceAndroid)) {
            if (prizeDialog != null && prizeDialog.isShowing()) {
                prizeDialog.dismiss();
            }
            return;
        }

        if (prizeDialog != null) {
            // A dialog built for an empty list gets its prize view once the prizes arrive.
            if (!prizeViewSet && list.size() > 0) {
                prizeDialog.setView(createPrizeView(list));
                prizeViewSet = true;
            }
            // show() is called only when the dialog is not already visible, so the same dialog is
            // never shown twice at once.
            if (!prizeDialog.isShowing()) {
                prizeDialog.show();
            }
            return;
        }

        prizeDialog = new MessageDialog(homeActivity);
        prizeDialog.setTitle("新用户专享，可随机获赠一款呦~", false);
        // The conditions are checked again when the button is pressed, because prize state,
        // install state and login may have changed since the dialog was shown; the presenter's
        // login handling runs only for a user who is not logged in.
        prizeDialog.setPositiveButton("立即登录，领取礼物", new MessageDialog.ButtonListener() {
            @Override
            public void onAction() {
                if (!homeActivity.hasGetPrize() && FileUtils2.isFirstInstallForChannel(homeActivity, ServerUrls.defaultSourceAndroid)
                        && !SelreLorBaseActivity.isLogin(homeActivity)) {
                    if (homePresenter != null) {
                        homePresenter.handleLoginResult();
                    }

                }
            }
        });

        // With an empty list the dialog is kept but not shown and prizeViewSet stays false, so a
        // later call with prizes goes through the reuse branch above.
        if (list == null || list.size() == 0) {
            LogManager.getInstance().logWarn("JM_BOOT", "showPrizeInfo error! list is null or size is 0!!");
            return;
        }
        View dialogView = createPrizeView(list);
        prizeDialog.setView(dialogView);
        prizeViewSet = true;
        prizeDialog.show();
    }


    /**
     * Returns null without a host or with an empty list. Items fill four slots in order: left top,
     * right top, left bottom, right bottom. Types "promo_card" and "discount_product" use local
     * drawables; any other type loads getUrl() through Glide. With exactly four items the fourth
     * fills the last slot; with five or more the last slot shows the prize_surprise drawable and
     * fixed text instead, so items from the fifth on are never shown. Slots not reached keep the
     * layout defaults.
     */
    protected View createPrizeView(ArrayList<PrizeEntity> list) {

        final SelreLorBaseActivity homeActivity = getHostActivity();
        if (null == homeActivity) {
            return null;
        }

        if (list == null || list.size() == 0) {
            LogManager.getInstance().logWarn("JM_BOOT", "getShowPrizeDialogView error! list is null or size is 0!!");
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(homeActivity);
        View view = inflater.inflate(R.layout.layout_show_prize, null);
        ImageView imgleftTop = view.findViewById(R.id.imgLeftTop);
        ImageView imgRightTop = view.findViewById(R.id.imgRightTop);
        ImageView imgLeftDown = view.findViewById(R.id.imgLeftDown);
        ImageView imgRightDown = view.findViewById(R.id.imgRightDown);
        TextView text1 = view.findViewById(R.id.textLeftTop);
        TextView text2 = view.findViewById(R.id.TextRightTop);
        TextView text3 = view.findViewById(R.id.TextLeftDown);
        TextView text4 = view.findViewById(R.id.TextRightDown);
        // The first item is always shown; each further slot is filled only when the list is long
        // enough, for example a list of two fills only the top row.
        text1.setText(list.get(0).getName());
        if (list.get(0).getType().equals("promo_card")) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard);
            imgleftTop.setImageBitmap(bitmap);
        } else if (list.get(0).getType().equals("discount_product")) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product);
            imgleftTop.setImageBitmap(bitmap);
        } else {
            Glide.with(homeActivity).load(list.get(0).getUrl()).into(imgleftTop);
        }
        if (list.size() >= 2) {
            text2.setText(list.get(1).getName());
            if (list.get(1).getType().equals("promo_card")) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard);
                imgRightTop.setImageBitmap(bitmap);
            } else if (list.get(1).getType().equals("discount_product")) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product);
                imgRightTop.setImageBitmap(bitmap);
            } else {
                Glide.with(homeActivity).load(list.get(1).getUrl()).into(imgRightTop);
            }

            if (list.size() >= 3) {
                text3.setText(list.get(2).getName());
                if (list.get(2).getType().equals("promo_card")) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard);
                    imgLeftDown.setImageBitmap(bitmap);
                } else if (list.get(2).getType().equals("discount_product")) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product);
                    imgLeftDown.setImageBitmap(bitmap);
                } else {
                    Glide.with(homeActivity).load(list.get(2).getUrl()).into(imgLeftDown);
                }

                if (list.size() == 4) {
                    text4.setText(list.get(3).getName());
                    if (list.get(3).getType().equals("promo_card")) {
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_cashcard);
                        imgRightDown.setImageBitmap(bitmap);
                    } else if (list.get(3).getType().equals("discount_product")) {
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.discount_product);
                        imgRightDown.setImageBitmap(bitmap);
                    } else {
                        Glide.with(homeActivity).load(list.get(3).getUrl()).into(imgRightDown);
                    }
                } else if (list.size() >= 5) {
                    text4.setText("更多惊喜等您揭晓");
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.prize_surprise);
                    imgRightDown.setImageBitmap(bitmap);
                }
            }
        }
        return view;
    }

    @Override
    public void loadDotBitmaps() {
        // Both drawables are cast to BitmapDrawable, so the resources have to be bitmap images.
        normalDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_normal)).getBitmap();
        highlightDot = ((BitmapDrawable) getResources().getDrawable(R.drawable.point_highlight)).getBitmap();
    }

    @Override
    public void setTabIndex(final int showGoto) {
        // Any value other than 1 only hides an empty layout that already exists.
        SelreLorBaseActivity activity = getHostActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.cancelProgressDialog();
            if (showGoto == 1) {
                if (null == emptyLayout) {
                    // The stub is looked up only on the first call; after inflating it is replaced
                    // in the hierarchy and the result is cached in emptyLayout.
                    ViewStub stub = (ViewStub) rootView.findViewById(R.id.empty_layout);
                    emptyLayout = stub.inflate();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // The listener only records the click; setting it makes the empty layout take
                // clicks so they do not reach the views beneath it.
                emptyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                TextView mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
                TextView mEmptyGoto = (TextView) rootView.findViewById(R.id.empty_goto);
                mEmptyText.setVisibility(View.VISIBLE);
                mEmptyGoto.setVisibility(View.VISIBLE);
                mEmptyText.setText(getString(R.string.home_empty_layout_text));
                mEmptyGoto.setText(getString(R.string.home_empty_layout_btn_text));
                // Without a network connection the retry button opens network settings; otherwise
                // it reloads the current tab with refresh true.
                mEmptyGoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                            NetworkUtils2.openNetworkSettings(getContext());
                        } else {
                            selectTab(currentTabIndex, true, false);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else if (null != emptyLayout) {
                emptyLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setLoading(boolean isLoading) {
        final SelreLorBaseActivity activity = getHostActivity();
        // Nothing happens without a host or presenter, so a hide request is also dropped in that
        // case.
        if (null == activity || null == homePresenter) {
            return;
        }
        // The popup is shown only for a load start while the ad common refresh status is on; every
        // other call closes an open popup.
        if (isLoading && HomePreferenceManager.getInstance(activity).isAdCommonRefreshStatus()) {
            if (refreshPopup == null) {
                ViewGroup contentViewGroup = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.popup_window_home_dialog, null);


                View close = contentViewGroup.findViewById(R.id.home_refresh_close_iv);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Close and confirm both set refreshConfirmed and ask the presenter to
                        // refresh ads from the nav with true; "no thanks" only closes the popup.
                        refreshConfirmed = true;
                        setScrollable(true);
                        refreshPopup.dismiss();


                        Map<String, String> params = HomeStatisticsParams.buildActionParams("close");
                        AnalyticsTracker.trackSensorsEvent("refresh_dialog", params, activity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                View noThanks = contentViewGroup.findViewById(R.id.home_refresh_no_thanks_ll);
                noThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        refreshPopup.dismiss();

                        Map<String, String> params = HomeStatisticsParams.buildActionParams("thanks");
                        AnalyticsTracker.trackSensorsEvent("refresh_dialog", params, activity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                View confirm = contentViewGroup.findViewById(R.id.home_refresh_confirm_tv);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        setScrollable(true);
                        refreshConfirmed = true;

                        refreshPopup.dismiss();


                        Map<String, String> params = HomeStatisticsParams.buildActionParams("refresh");
                        AnalyticsTracker.trackSensorsEvent("refresh_dialog", params, activity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // A full-screen, focusable and touchable popup with a translucent background, so
                // taps do not pass to the page behind it.
                refreshPopup = new PopupWindow(contentViewGroup, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                refreshPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_b2));
                refreshPopup.setFocusable(true);
                refreshPopup.setTouchable(true);
            }
            // Shown centred on the host window's decor view; a "show" event is recorded on every
            // showing, not only when the popup is built.
            refreshPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);


            Map<String, String> params = HomeStatisticsParams.buildActionParams("show");
            AnalyticsTracker.trackSensorsEventWithoutLastUrl("refresh_dialog", params, activity);
        } else {
            if (refreshPopup != null) {
                refreshPopup.dismiss();
            }
        }
    }

    @Override
    public void showCardList(List<JumpableImage> images, int navSelectIndex, Card card) {
        // Starts the background wait for the header image on every new card list.
        loadTopBackground();
        this.navCard = card;
        mLoadingLayout.setVisibility(View.GONE);
        // A single tab (or none) hides the tab bar; two or more show it.
        if (images.size() >= 2) {
            mNavigateLayout.setVisibility(View.VISIBLE);
        } else {
            mNavigateLayout.setVisibility(View.GONE);
        }
        String currentValue = "";
        if (homePresenter != null) {
            currentValue = homePresenter.getPageFlag();
        }
        // A new adapter is built on each call, carrying the presenter's page flag, or an empty
        // string when there is no presenter.
        tabAdapter = new HomeTopTabAdapter(getChildFragmentManager(), images, currentValue, card);
        mViewPager.setAdapter(tabAdapter);
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        // initNavigateTabs needs tabAdapter, so the adapter must be set before it runs.
        initNavigateTabs(card.getTitle_color());

        bindNavigator(images, card);
        updateNavigatorStyle();

        // The pager position is read before moving. If it already sits on navSelectIndex the tab
        // is selected with refresh true; if it moves, the tab is selected with refresh false.
        int currentItem = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(navSelectIndex);
        if (currentItem == navSelectIndex) {
            selectTab(navSelectIndex, true, false);
        } else {
            selectTab(navSelectIndex, false, false);
        }
        if (homePresenter != null) {
            // The presenter receives the tab list and chosen index after the view is in place.
            homePresenter.onNavSelected(images, navSelectIndex);
        }
    }

    private void showTopBackground() {
        // AppConfig.weiboUid is used as the background image URL; when it is empty the built-in
        // home_top_bg drawable is shown.
        if (!TextUtils.isEmpty(AppConfig.weiboUid)) {
            loadTopBackgroundImage();
        } else {
            LogManager.getInstance().logInfo("HomeFragment", "showTopBackground -- show default");
            iv_home_top_bg.setImageResource(R.drawable.home_top_bg);
        }
    }

    private void loadTopBackgroundImage() {
        // A failed load falls back to the same built-in drawable.
        Glide.with(this).load(AppConfig.weiboUid).error(R.drawable.home_top_bg).into(iv_home_top_bg);
    }

    private void updateNavigatorStyle() {
        // The new style shows the alternative strip and its bottom line with an 8 dp top margin;
        // the old style shows the default strip with no margin.
        if (isNewIndicatorEnabled()) {
            LogManager.getInstance().logWarn("HomeFragment", "新版指示器");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavigateLayout.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(8f);
            mNavigateLayout.setLayoutParams(params);
            mNavigateTabView4PlanNew.setVisibility(View.VISIBLE);
            mNavigateTabView.setVisibility(View.GONE);
            mNavigateBottomLineView.setVisibility(View.VISIBLE);
        } else {
            LogManager.getInstance().logWarn("HomeFragment", "旧版指示器");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavigateLayout.getLayoutParams();
            params.topMargin = DensityUtils.dpToPx(0f);
            mNavigateLayout.setLayoutParams(params);
            mNavigateTabView4PlanNew.setVisibility(View.GONE);
            mNavigateTabView.setVisibility(View.VISIBLE);
            mNavigateBottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false in every case, so updateNavigatorStyle always applies the old style.
     */
    private boolean isNewIndicatorEnabled() {
        return false;
    }

    private void bindNavigator(List<JumpableImage> images, Card card) {
        // Each tab title is the words field of its image, in list order.
        List<String> indicators = new ArrayList<>();
        for (JumpableImage image : images) {
            indicators.add(image.words);
        }
        // 颜色差异化
        int fontColor = parseColorOrDefault(card.getTitle_color_ab(), Color.parseColor("#333333"));
        int indicatorColor = parseColorOrDefault(card.getTitle_color_underline_ab(), Color.parseColor("#fe4070"));

        List<String> finalIndicators = indicators;
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode is off, so titles keep their own widths.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (finalIndicators == null) ? 0 : finalIndicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Titles grow from 13 to 24 when selected; normal and selected colours are the
                // same, so only size marks the selected tab.
                simplePagerTitleView.setNormalSize(13);
                simplePagerTitleView.setSelectSize(24);
                simplePagerTitleView.setText(finalIndicators.get(index));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalColor(fontColor);
                simplePagerTitleView.setSelectedColor(fontColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // A tapped title moves the pager to its index, which then triggers the
                        // pager's page-change listeners.
                        mViewPager.setCurrentItem(index);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(indicatorColor);
                // The underline width follows the title content.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        mNavigateTabView4PlanNew.setNavigator(commonNavigator);
        // Keeps the strip's scroll and selection in step with the pager.
        ViewPagerHelper.bind(mNavigateTabView4PlanNew, mViewPager);
    }

    /**
     * Empty or unparsable input returns the default. For example "#333" fails, because
     * Color.parseColor accepts only six or eight hex digits after "#", and yields the default;
     * "#fe4070" parses.
     */
    private int parseColorOrDefault(String color, int defaultColor) {
        int result = defaultColor;
        if (!TextUtils.isEmpty(color)) {
            try {
                result = Color.parseColor(color);
            } catch (Exception e) {
                result = defaultColor;
            }
        }
        return result;
    }

    private void selectTab(int index, boolean refresh, boolean positionChanged) {
        if (null != tabAdapter) {
            // Other section fragments are hidden first, so only the chosen one stays shown.
            tabAdapter.hideOtherFragments(index);
            Fragment fragment = tabAdapter.getFragmentAt(index);
            // The chosen section is put in its empty state, then told whether to refresh and
            // whether the position changed.
            if (fragment != null && fragment instanceof HomeSectionView) {
                ((HomeSectionView) fragment).setEmptyState(true);
                ((HomeSectionView) fragment).setLoadingState(refresh, positionChanged);
            }
            // Runs only when tabAdapter exists, and calls the presenter without a null check.
            homePresenter.jumpAdjacentImages(index);
        } else if (null != homePresenter) {
            // Before any tab list exists, the presenter works out the page from the intent
            // instead.
            homePresenter.handleIntentPageValue();
        }
    }

    @Override
    public void onPositionSelected(int visible) {
        // The value is passed on as showGoto, so 1 shows the empty layout and any other value
        // hides it.
        setTabIndex(visible);
    }

    @Override
    public void onReset() {
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onSplashViewVisible方法start,当前页面展示HomeFragment");
        if (null != homePresenter) {
            // Starts the presenter with no arguments; this is the startup step shared by the eager
            // and lazy paths.
            homePresenter.startup((Bundle) null);
        }
        // From here on newInstance writes "false" and onCreate takes the eager branch.
        CardBaseActivity.eagerLoadHome = true;
        LogManager.getInstance().logInfo("JM_BOOT", "HomeFragment onSplashViewVisible方法end,当前页面展示HomeFragment");
        if (getActivity() instanceof AppMainActivity) {
            AppMainActivity appMainActivity = (AppMainActivity) getActivity();
            appMainActivity.applyImmersiveStatusBar();
        }
    }

    @Override
    public void onStateChanged(boolean isSplashActive) {
        // The splash flag is ignored; inside AppMainActivity the splash fragment is hidden on
        // every call.
        if (getActivity() instanceof AppMainActivity) {
            AppMainActivity appMainActivity = (AppMainActivity) getActivity();
            appMainActivity.hideSplashFragment();
        }
    }

    @Override
    public void showLoading() {
        // Ad loading needs the presenter's page flag, so nothing is loaded until the presenter
        // exists.
        if (null != homePresenter) {
            String currentValue = homePresenter.getPageFlag();
            mAdView.setCurrentValue(currentValue);
            mAdView.setHomeFragment(this);
            mAdView.loadAds();
        }
    }

    /**
     * 处理首屏广告跳转
     */
    public void handleAdClick(JumpableImage image, String actionUrl) {
        // Ad clicks go to the presenter, which handles the image and action URL.
        if (null != homePresenter) {
            homePresenter.dispatchImageClick(image, actionUrl);
        }

    }

    /**
     * 显示首页弹窗
     *
     * @param homePageNotification 首页弹窗数据
     */
    public void showHomePageNotification(JMAdHandler.HomePageNotification homePageNotification) {
        // Only AppMainActivity can show the home page notification; other hosts ignore the call.
        if (getActivity() instanceof AppMainActivity) {
            AppMainActivity appMainActivity = (AppMainActivity) getActivity();
            appMainActivity.showHomePageNotification(homePageNotification);
        }
    }

    public void hideFullView() {
        // Outside AppMainActivity this does nothing.
        if (getActivity() instanceof AppMainActivity) {
            AppMainActivity appMainActivity = (AppMainActivity) getActivity();
            appMainActivity.hideFullView();
        }
    }

    @Override
    public void getHeaderView() {
        // The handler is passed to the API call and read back in onSuccess, so the same instance
        // is used in both places.
        final ProceedingHandler proceedingHandler = new ProceedingHandler();
        HomeCardApi.fetch(new HashMap<String, String>(), new ApiListener() {
            @Override
            public void onSuccess() {
                CoutuanProceedingBean coutuanProceedingBean = proceedingHandler.getCoutuanProceedingBean();
                // The dialog needs at least one proceeding item, and the fragment must still be
                // added, resumed and have a fragment manager; otherwise the result is dropped.
                if (coutuanProceedingBean != null && coutuanProceedingBean.proceedingItems != null && coutuanProceedingBean.proceedingItems.size() > 0) {
                    if (!isAdded() || !isResumed() || getFragmentManager() == null) {
                        return;
                    }
                    if (null != settingManager) {
                        // Today's date is stored under COUTUAN_SHOW_DATE before the dialog is
                        // shown, and the bean's createTime is set to the current time.
                        settingManager.putString("COUTUAN_SHOW_DATE", DateUtils.getDate());
                    }
                    coutuanProceedingBean.createTime = System.currentTimeMillis();
                    CoutuanRemindFragment dialog = CoutuanRemindFragment.newInstance(coutuanProceedingBean);
                    dialog.show(getFragmentManager(), "coutuan_remind");
                }
            }

            @Override
            public void onFail() {
                // Failures and errors are only logged; no dialog and no date write happen.
                ToolsHelper.d("JM_BOOT", "coutuan remind onFail");
            }

            @Override
            public void onError() {
                ToolsHelper.d("JM_BOOT", "coutuan remind onError");
            }
        }, HomeCardApi.HomeApiType.TYPE_COUTUAN_PROCEEDING, proceedingHandler, false);
    }

    @Override
    public int getImageView() {
        // Returns the pager's current index, or 0 before the view is bound.
        return null == mViewPager ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    public void getContentView() {
        // Hides the first ad through the ad view.
        mAdView.hideFirstAd();
    }

    @Override
    public void setScrollable(boolean fromZero) {
        if (homePresenter != null) {
            // The argument is passed unchanged to the presenter's nav ad refresh; the refresh
            // popup's close and confirm buttons pass true.
            homePresenter.refreshAdFromNav(fromZero);
        }
    }

    @Override
    public void getSubtitle() {
        //do nothing
    }

    @Override
    public void showPromoCard(HomeIndexPromoCardResp promoResp) {
        // Data goes to the coupon view only when it has been bound.
        if(null!=cashCouponView)
            cashCouponView.bindData(promoResp);
    }

    @Override
    public void hide() {
        if(null!=cashCouponView)
            cashCouponView.setCouponVisible(false);
    }

    @Override
    public void searchDefaultKeyChange() {
        getSubtitle();
        // The hint is read from the manager for the application context and written only when it
        // differs from the current text, skipping redundant updates.
        final String searchDrawStr = SharedPrefsManager.getInstance(BaseApplication.getAppContext()).getString("default_word", "搜索商品 分类 功效 用户");
        if (null != tvSearch && !searchDrawStr.equals(tvSearch.getText().toString())) {
            tvSearch.setText(searchDrawStr);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment also closes the festival animation and pauses video playback.
        if (hidden && favFestivalAnim != null) {
            favFestivalAnim.dismiss();
        }
        LogManager.getInstance().logInfo("JM_BOOT", "onHiddenChanged hidden = " + hidden);
        if (hidden) {
            VideoPlayHelper2.getInstance(getContext()).onPause();
        } else {
            // When shown again, nav material exposure is reported and video playback resumes.
            if (homePresenter != null) {
                homePresenter.reportNavMaterialShow(getContext());
            }
            VideoPlayHelper2.getInstance(getContext()).onResume();
        }

    }

    /**
     * Safe to call before binding because of the null check.
     */
    public void dismissFestivalAnim() {
        if (favFestivalAnim != null) {
            favFestivalAnim.dismiss();
        }
    }


    /**
     * scrollReported limits this to the first scroll seen by this instance. The festival is
     * considered only when the festival is_show flag (AppConfig.cityName) is "1" and the stored "festival_id" differs from
     * AppConfig.cityCode. cityCode must be non-null for equals.
     */
    public void onRecyclerScrolled() {
        LogManager.getInstance().logWarn("JM_BOOT", "recyclerViewScrolled");
        if (!scrollReported) {
            scrollReported = true;
            // The festival check needs a stored "festival_id" different from AppConfig.cityCode,
            // so each festival runs at most once per stored id.
            if ("1".equals(AppConfig.cityName)
                    && !AppConfig.cityCode.equals(PrefsChangeDispatcher.getInstance(getActivity()).getPrefs().getString("festival_id", ""))) {
                loadFestivalImages();
            }
        }
    }

    private void loadFestivalImages() {
        LogManager.getInstance().logWarn("JM_BOOT", "loadFestivalImage");
        // AppConfig.districtName is used as the main image URL and AppConfig.addressText as the
        // assist image URL; each is loaded only when set. Both callbacks call
        // checkAndStartFestival, so whichever bitmap arrives last starts the animation. For
        // example, if the main image arrives first while an assist URL is set, the first check
        // returns early and the assist callback starts it.
        if (!TextUtils.isEmpty(AppConfig.districtName)) {
            Glide.with(getActivity()).asBitmap().load(AppConfig.districtName).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    applyBitmap(resource, transition);
                }

                public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    favFestivalAnim.setMainBitmap(resource);
                    checkAndStartFestival();
                }
            });
        }
        if (!TextUtils.isEmpty(AppConfig.addressText)) {
            Glide.with(getActivity()).asBitmap().load(AppConfig.addressText).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    applyBitmap(resource, transition);
                }

                public void applyBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                    LogManager.getInstance().logWarn("JM_BOOT", "loadFestivalImage onResourceReady bitmap : " + (resource == null));
                    favFestivalAnim.setAssitBitmap(resource);
                    checkAndStartFestival();
                }
            });
        }
    }

    private void checkAndStartFestival() {
        LogManager.getInstance().logWarn("JM_BOOT", "checkAndStart");
        // 主图必须存在且已加载，辅助图若配置了也需加载完成
        if (TextUtils.isEmpty(AppConfig.districtName) || this.favFestivalAnim.getMainBitmap() == null) {
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.addressText)) {
            if (favFestivalAnim.getAssistBitmap() == null) {
                return;
            }
        }
        // The view is placed below the status bar plus 50 dp and made visible before the animation
        // starts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) favFestivalAnim.getLayoutParams();
        layoutParams.setMargins(0, UiUtils.getStatusBarHeight() + UiUtils.dpToPx(50f), 0, 0);
        favFestivalAnim.setLayoutParams(layoutParams);
        favFestivalAnim.setVisibility(View.VISIBLE);
        // The animation starts 200 ms later, and the current festival id is then saved with
        // commit, a synchronous write, so later scroll checks skip this festival.
        favFestivalAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogManager.getInstance().logWarn("JM_BOOT", "checkAndStart anim start");
                favFestivalAnim.start();
                PrefsChangeDispatcher.getInstance(getActivity()).getPrefs().edit().putString("festival_id", AppConfig.cityCode).commit();
            }
        }, 200);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadTopBackground() {
        // Same wait-then-apply pattern as loadRightBtnAsync, with a 3-second limit.
        AsyncTask<String, String, Boolean> loadTopBackgroundAsyncTask = new AsyncTask<String, String, Boolean>() {

            @Override
            protected Boolean doInBackground(String... strings) {
                return waitForTopBackground(strings);
            }

            @Override
            protected void onPostExecute(Boolean b) {
                onTopBackgroundReady(b);
            }

            // 最多等待 3 秒，直到顶部背景图地址可用
            protected Boolean waitForTopBackground(String... strings) {
                long startTime = System.currentTimeMillis();
                long lastTime = 0;
                // In offline mode the wait is skipped; otherwise it polls until AppConfig.weiboUid
                // is set or the time passes 3000 ms after the start.
                while (!AppConfig.offlineMode && TextUtils.isEmpty(AppConfig.weiboUid)) {
                    if ((lastTime - startTime) <= 3000L) {
                        lastTime = System.currentTimeMillis();
                    } else {
                        break;
                    }
                }

                // Always returns true, so showTopBackground runs even when no URL arrived and then
                // shows the default drawable.
                return true;
            }

            protected void onTopBackgroundReady(Boolean ready) {
                showTopBackground();
            }

        };
        loadTopBackgroundAsyncTask.execute();
    }
    /**
     * Reloads the section at the pager's current index; does nothing before showCardList or for
     * fragments that are not HomeSectionView.
     */
    public void reloadCurrentTab() {
        if (null != tabAdapter) {
            int index = mViewPager.getCurrentItem();
            Fragment fragment = tabAdapter.getFragmentAt(index);
            if (fragment != null && fragment instanceof HomeSectionView) {
                ((HomeSectionView) fragment).reload();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is reported to the tracing session before the base class handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
