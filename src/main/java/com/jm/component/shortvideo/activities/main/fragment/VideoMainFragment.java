/*
 * Runs the short-video home screen. It builds a row of top tabs from VideoTabConfig and a
 * container holding one child fragment per known category: 0 is the attention feed, 1 the video
 * list and 2 the tiezi mixed feed. It also wires a pull-to-refresh wrapper, a horizontal live-head
 * strip and two alternative bottom tab bars. Tab clicks, child scheme callbacks and onResume all
 * go through switchFragment or switchFragmentWithNew, which update tab UI via switchTabItem, hide
 * the current child, show the target and start a refresh; the shared `category` field then decides
 * which child onRefresh reloads. VideoMainPresenter answers each loadLiveHeads request with
 * onLiveDataLoaded or hideLiveEntry, and three flags set before each request decide how that
 * answer changes the strip and its entry icon.
 */
package com.jm.component.shortvideo.activities.main.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statistics.EventBuilder;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.NewTabBar;
import com.jm.android.selrelor.baselib.tabbar.TabBarItemEntity;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.baselib.tools.UserUtil;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.R;
import com.jm.component.shortvideo.R2;
import com.jm.component.shortvideo.activities.main.VideoMainPresenter;
import com.jm.component.shortvideo.activities.main.VideoMainView;
import com.jm.component.shortvideo.activities.main.attention.AttentionFragment;
import com.jm.component.shortvideo.activities.main.fragment.live.LiveHeadAdapter;
import com.jm.component.shortvideo.activities.main.tab.VideoTab;
import com.jm.component.shortvideo.activities.main.tab.VideoTabConfig;
import com.jm.component.shortvideo.activities.videolist.VideoListFragment;
import com.jm.component.shortvideo.pojo.LiveHeadData;
import com.jm.component.shortvideo.pojo.VideoDetail;
import com.jm.component.shortvideo.widget.TopTabItem;
import com.selrelor.protocol.event.VideoExitEvent;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.selrelor.tiezi.fragment.tiezi.TieziFragment;
import com.selrelor.uiwidget.messageredview.MessageRedView2;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The preference listener re-syncs tabs when tab_bar_ab changes, VideoMainView receives the
 * presenter callbacks, and ListChangedListener lets scrolling in the video list trigger a
 * background live reload.
 */
public class VideoMainFragment extends UserCenterBaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener,
        VideoMainView, VideoListFragment.ListChangedListener {
    /**
     * Views are bound by ButterKnife through R2 ids; newTabBar and tabBar are alternatives, and
     * initPages shows only one of them depending on AppConfig.isTabBarVariantA().
     */
    @BindView(R2.id.newTabBar)
    NewTabBar newTabBar;
    @BindView(R2.id.tabBar)
    JMTabBar tabBar;
    @BindView(R2.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.v_message_icon)
    MessageRedView2 v_message_icon;
    @BindView(R2.id.bottom)
    View mBottom;
    @BindView(R2.id.top_layout)
    View top_layout;
    @BindView(R2.id.ll_tabs)
    LinearLayout ll_tabs;
    @BindView(R2.id.rv_live_data)
    RecyclerView rv_live_data;
    @BindView(R2.id.iv_show_live)
    ImageView iv_show_live;
    @BindView(R2.id.top_search)
    ImageView top_search;

    ///直播头部列表adapter
    private LiveHeadAdapter liveAdapter;

    //tab 选中项
    private TopTabItem selectedTabItem;
    //tab列表
    private List<TopTabItem> tabItems;
    //tab背景
    private Drawable[] tabBackgrounds = new Drawable[]{
            ViewUtils.getDrawable2(R.drawable.top_gradual),
            new ColorDrawable(0xFFFFFFFF)};
    //tab搜索图标
    private int[] searchIcons = new int[]{
            R.drawable.search,
            R.drawable.top_search_gray};

    private int[] messageIcons = new int[]{
            R.drawable.message_white,
            R.drawable.top_message_gray};
    /**
     * Created in initTabs; its tabs list drives tab and child creation there, and its
     * selectedIndex picks the default category in onResume.
     */
    private VideoTabConfig videoTabModel;

    /**
     * Currently shown category: -1 until one is chosen, 0 attention, 1 video list, 2 tiezi;
     * onRefresh, switchTabItem and onSharedPreferenceChanged all act on this value, and onResume
     * treats -1 as a first entry needing a default.
     */
    @Arg
    int category = -1;

    private final String tag = "VideoMainFragment";
    //四元组
    private Fragment currentFragment = null;
    /**
     * Each of these three children is created in initTabs only when the config has a tab with the
     * matching category, and stays null otherwise.
     */
    private AttentionFragment attentionFragment;
    private VideoListFragment videoListFragment;
    private TieziFragment tieziFragment;
    /**
     * Set when the user taps iv_show_live while the strip is hidden; with isFirstLoadLive it lets
     * onLiveDataLoaded open the strip, and it is the only flag that lets the no-data toast appear.
     */
    private boolean isClickLoadLive = false; //是否点击直播列表
    /**
     * True only for the automatic request from initPages, so that load can open the strip on data
     * but never shows the no-data toast on empty data.
     */
    private boolean isFirstLoadLive = false;
    /**
     * Live style from the presenter; value 1 gives the attention tab the white header (uiType 1)
     * in switchTabItem, value 0 keeps the gradient header.
     */
    private int showStyle = 0;
    /**
     * Set before background reloads (reloadLive, onListChanged); onLiveDataLoaded then only
     * toggles the iv_show_live entry icon and leaves the strip open or closed as it was.
     */
    private boolean isLiveReloadPending = false; //是否重新加载直播
    private AppBarLayout appBarLayout;

    /**
     * Delegates to newVideoMainPresenter; the rest of the class casts getPresenter() back to
     * VideoMainPresenter, so the returned object must be of that type.
     */
    @Override
    public UserCenterBasePresenter createPresenter() {
        return newVideoMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sv_fragment_video_main;
    }

    @Override
    protected void initPages() {
        // Hands mBottom to AppUtils.bottomTabHeightToZore before tabs are built.
        zeroBottomTabHeight();
        // initTabs creates the child fragments, so the argument setup just below reaches the video
        // list only if the config contains a category-1 tab.
        initTabs();
        PrefsChangeDispatcher.getInstance(getContext()).addListener(this);

        appBarLayout = (AppBarLayout) findView(R.id.appbar);

        // Bundle sized for its single entry, EXTRA_DATA_FROM = 4; the same step registers this
        // fragment for the list's onListChanged callbacks.
        Bundle args = new Bundle(1);
        args.putInt("EXTRA_DATA_FROM", 4);
        if (videoListFragment != null) {
            videoListFragment.setArguments(args);
            videoListFragment.setListChangedListener(this);
        }

        // Pull-to-refresh starts disabled; children re-enable it through onTopStateChanged or
        // onTop when their list reaches the top, and switchFragment enables it for its automatic
        // refreshes.
        enableRefresh(false);
        refreshLayout.setOnRefreshListener(this);

        tabBar.setBottomBarView("video");
        //点击处理
        tabBar.setOnTabClickListener(new JMTabBar.OnTabClickListener() {
            @Override
            public boolean onTabClick(TabBarItemEntity tabBarItemEntity, View currentFragmentView) {
                // isIntercept is true only for the "video" item, whose tap is turned into a
                // tab_cam event and the login-checked upload route; every other item returns false
                // to the tab bar.
                boolean isIntercept = false;
                if ("video".equals(tabBarItemEntity.type)) {
                    EventBuilder.create("tab_cam").send(getContext());
                    Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/newvideo/upload_selected")).start(getContext());
                    isIntercept = true;
                }
                return isIntercept;
            }
        });

        //判断AB实验
        if (AppConfig.isTabBarVariantA() && newTabBar != null && tabBar != null) {
            // Variant A shows newTabBar on the video page and hides tabBar, the else-if does the
            // opposite, and when either view is null neither branch runs.
            newTabBar.setCurrentVideoPage();
            newTabBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
        } else if (newTabBar != null && tabBar != null){
            newTabBar.setVisibility(View.GONE);
            tabBar.setVisibility(View.VISIBLE);
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Once the absolute offset reaches the value appBarLayout.getTotalScrollRange() returns, the live
                // list is closed.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    setLiveVisible(false);
                }
                // Each offset change re-disables pull-to-refresh while the strip is visible,
                // overriding any enable a child sent in the meantime.
                if (rv_live_data.getVisibility() == View.VISIBLE) {
                    enableRefresh(false);
                }
            }
        });

        v_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.create(LocalSchemaConstants.requestLoginChecker("jumeimall://page/messagebox")).start(getActivity());
            }
        });

        // Registration lets onVideoExitEvent finish the activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The live heads scroll horizontally in their own strip, filled by liveAdapter once
        // onLiveDataLoaded receives data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_live_data.setLayoutManager(linearLayoutManager);
        liveAdapter = new LiveHeadAdapter(getContext());
        rv_live_data.setAdapter(liveAdapter);

        // Flag set before the request so the first response is handled as an automatic load: open
        // on data, hide silently on none.
        isFirstLoadLive = true;
        VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
        presenter.loadLiveHeads();
    }

    private void zeroBottomTabHeight() {
        AppUtils.bottomTabHeightToZore(mBottom);
    }

    private void initTabs() {
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "initTabs: 初始化tab");
        // When tabs is null no tab or child is created and tabItems stays null; the transaction is
        // still committed, empty.
        videoTabModel = new VideoTabConfig(getContext());
        // A single transaction adds every child to R.id.container, shows the selected one and
        // hides the rest; it is committed once after the loop.
        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        if (videoTabModel.tabs != null) {
            tabItems = new ArrayList<>();

            // Tabs are built in config order, so tabItems and the views in ll_tabs share that
            // order.
            for (int i = 0; i < videoTabModel.tabs.size(); i++) {
                final VideoTab videoTab = videoTabModel.tabs.get(i);
                final TopTabItem tabItem = new TopTabItem(getContext());
                tabItem.setName(videoTab.title);
                tabItem.setSelected(videoTab.selected);
                tabItem.setType(videoTab.category);

                // Only categories 0, 1 and 2 get a child fragment, and each category that appears
                // more than once replaces the earlier field value.
                if (videoTab.category == 0) {
                    //关注
                    attentionFragment = new AttentionFragment()
                            .setActionListener(new AttentionFragment.AttentionActionListener() {
                                // Attention callbacks drive the shared refreshLayout:
                                // pull-to-refresh is allowed only when the feed is at its top, and
                                // a finished load stops the spinner.
                                @Override
                                public void onTopStateChanged(boolean isTop) {
                                    enableRefresh(isTop);
                                }

                                @Override
                                public void onLoadingChanged(boolean isFinish) {
                                    if (isFinish) {
                                        setRefreshing(false);
                                    }
                                }

                                @Override
                                public void onPlayRequested(String scheme, int PicPosition) {
                                    // 调到专题页或视频列表页。
                                    Map<String, String> extraParams = AppUtils.parseScheme(scheme);
                                    // A scheme whose category parameter is "1" switches in place
                                    // to the video list and hands all parsed parameters to
                                    // refreshWithParams; any other scheme opens a new
                                    // login-checked page with isLoadMore false.
                                    if (TextUtils.equals(extraParams.get("category"), "1")) {
                                        switchFragmentWithNew(1, extraParams);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isLoadMore", false);//专题跳过来不能上拉加载
                                        Router.create(LocalSchemaConstants.requestLoginChecker(scheme)).withExtras(bundle).start(getContext());
                                    }
                                }
                            });
                    ft.add(R.id.container, attentionFragment);
                    // A tab marked selected becomes currentFragment and sets category; if the
                    // config marks several, the last one processed ends up as currentFragment.
                    if (videoTab.selected) {
                        reportMaterialClick(videoTab.scheme, "follow");
                        ft.show(attentionFragment);
                        currentFragment = attentionFragment;
                        this.category = videoTab.category;
                    } else {
                        ft.hide(attentionFragment);
                    }

                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportMaterialClick(videoTab.scheme, "follow");
                            // The click is reported even when this tab is already selected, and
                            // only then does the early return skip the switch.
                            if (selectedTabItem == tabItem) {
                                return;
                            }
                            // pendingPlay is set on the video list before leaving it;
                            // onAttentionClick still switches only for a logged-in user.
                            if (videoListFragment != null) {
                                videoListFragment.pendingPlay = true;
                            }
                            onAttentionClick(tabItem);
                        }
                    });

                } else if (videoTab.category == 1) {
                    //精选
                    videoListFragment = new VideoListFragment();
                    ft.add(R.id.container, videoListFragment);
                    if (videoTab.selected) {
                        reportMaterialClick(videoTab.scheme, "video");
                        ft.show(videoListFragment);
                        currentFragment = videoListFragment;
                        this.category = videoTab.category;
                    } else {
                        ft.hide(videoListFragment);
                    }

                    // No pendingPlay flag here because the target is the video list itself.
                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportMaterialClick(videoTab.scheme, "video");
                            if (selectedTabItem == tabItem) {
                                return;
                            }
                            onRecommendClick(tabItem);
                        }
                    });
                } else if (videoTab.category == 2) { //推荐混排
                    // Tiezi callbacks mirror the attention ones: refresh allowed at the top,
                    // spinner stopped on finish, and category-1 schemes switch in place.
                    tieziFragment = new TieziFragment()
                            .bindActionListener(new TieziFragment.TieziActionListener() {
                                @Override
                                public void onTop(boolean isTop) {
                                    enableRefresh(isTop);
                                }

                                @Override
                                public void requesting(boolean isFinish) {
                                    if (isFinish) {
                                        setRefreshing(false);
                                    }
                                }

                                @Override
                                public void onSwitchTab(String scheme, int PicPosition) {
                                    // 调到专题页或视频列表页。
                                    Map<String, String> extraParams = AppUtils.parseScheme(scheme);
                                    // Unlike the attention path, other schemes open without an
                                    // isLoadMore extra.
                                    if (TextUtils.equals(extraParams.get("category"), "1")) {
                                        switchFragmentWithNew(1, extraParams);
                                    } else {
                                        Router.create(LocalSchemaConstants.requestLoginChecker(scheme)).start(getContext());
                                    }
                                }
                            });
                    //对应Fragment
                    ft.add(R.id.container, tieziFragment);
                    if (videoTab.selected) {
                        reportMaterialClick(videoTab.scheme, "recommendComplex");
                        ft.show(tieziFragment);
                        currentFragment = tieziFragment;
                        this.category = videoTab.category;
                    } else {
                        ft.hide(tieziFragment);
                    }

                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportMaterialClick(videoTab.scheme, "recommendComplex");
                            if (selectedTabItem == tabItem) {
                                return;
                            }
                            if (videoListFragment != null) {
                                videoListFragment.pendingPlay = true;
                            }
                            onTieziClick(tabItem);
                        }
                    });
                } else {
                    // Tabs of any other category have no child fragment; a tap only reports and
                    // routes to the tab's scheme, leaving selection and category unchanged.
                    tabItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoListFragment != null) {
                                videoListFragment.pendingPlay = true;
                            }
                            reportMaterialClick(videoTab.scheme, videoTab.title);
                            Router.create(videoTab.scheme).start(getContext());
                        }
                    });
                }

                // A 16dp spacer goes before each tab from the fourth on (i = 3, 4, ...); the first
                // three tabs sit next to each other with no spacer.
                if (i > 2) {
                    View space = new View(getContext());
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                            ViewUtils.dpToPx(16.0F), 0);
                    ll_tabs.addView(space, spaceParams);
                }
                // Each tab wraps its width and fills the row's height.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                tabItems.add(tabItem);
                ll_tabs.addView(tabItem, params);
            }
        }

        // commitAllowingStateLoss lets the commit run even after the activity saved its state, at
        // the cost of that change being lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * Sends one click_material event carrying the clicked tab's scheme as material_link and a
     * fixed label or tab title as material_name.
     */
    private void reportMaterialClick(String material_link, String material_name) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("material_link", material_link);
        extras.put("material_name", material_name);
        AnalyticsTracker.trackSensorsEvent("click_material", extras, getContext());
    }

    /**
     * Delivered on the main thread; any VideoExitEvent posted while this fragment is registered
     * finishes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoExitEvent(VideoExitEvent videoEvent) {
        getActivity().finish();
    }

    /**
     * 切换到关注列表状态
     */
    void onAttentionClick(TopTabItem tabItem) {
        // Opens the attention feed only for a logged-in user.
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "onAttentionClick: ");

        // Logged-out users are sent to login with a toast, and selection, category and the shown
        // child stay as they were.
        if (!UserUtil.isLogin(getContext())) {
            Router.create("jumeimall://page/login").start(getContext());
            showMessage("请先登录");
        } else {
            selectedTabItem = tabItem;
            category = 0;
            switchFragment(category);
        }
    }

    /**
     * 切换到推荐状态
     */
    void onRecommendClick(TopTabItem tabItem) {
        // Selects the video list; the switch runs without any login check.
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "onRecommendClick: ");

        selectedTabItem = tabItem;
        VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
        // The presenter is asked to check for attention updates here and on every pull-to-refresh
        // in onRefresh.
        presenter.checkAttentionUpdate();
        category = 1;
        switchFragment(category);
    }

    /**
     * 切换到趋势界面
     */
    void onTieziClick(TopTabItem tabItem) {
        // Selects the tiezi feed; no login check and no attention-update check are made.
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "onTieziClick: ");

        selectedTabItem = tabItem;
        category = 2;
        switchFragment(category);
    }


    /**
     * Opens the search home route with an extras bundle built through Parceler, started from this
     * fragment rather than its activity.
     */
    @OnClick(R2.id.top_search)
    void onSearchClick() {
        String searchSchem = "jumeimall://page/search_home";
        Router.create(searchSchem)
                .withExtras(Parceler.a((Bundle) null)
                        .a("query_type", Integer.valueOf(2))
                        .a())
                .start(VideoMainFragment.this);
    }

    /**
     * Toggles the strip: when hidden it shows a progress dialog and requests data, and the strip
     * only opens later in onLiveDataLoaded; when visible it closes at once. INVISIBLE matches
     * neither branch, so a tap then does nothing.
     */
    @OnClick(R2.id.iv_show_live)
    void onShowLiveClick() {
        if (rv_live_data.getVisibility() == View.GONE) {
            showProgressDialog();
            isClickLoadLive = true;
            VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
            presenter.loadLiveHeads();
        } else if (rv_live_data.getVisibility() == View.VISIBLE) {
            setLiveVisible(false);
        }

    }


    public VideoMainPresenter newVideoMainPresenter() {
        return new VideoMainPresenter();
    }

    @Override
    public void setAttentionItemsVisible(boolean isVisibile) {
        // Red points are set on every category-0 tab; before initTabs has built tabItems this does
        // nothing.
        if (tabItems != null) {
            for (TopTabItem tabItem : tabItems) {
                if (tabItem.getType() == 0) {
                    tabItem.setRedPointVisible(isVisibile);
                }
            }
        }
    }

    /**
     * 根据类型设置相关显示
     *
     * @param type
     */
    public void applyTabUiType(int type) {
        // type must be 0 or 1, the length of tabBackgrounds and searchIcons, since any other index
        // throws ArrayIndexOutOfBoundsException; 0 gives the gradient header with the search icon,
        // 1 the white header with the gray icon.
        top_layout.setBackground(tabBackgrounds[type]);

        if (top_search != null) {
            top_search.setImageResource(searchIcons[type]);
        }
    }

    /**
     * 更新底部Tab
     *
     * @param category
     */
    public void updateTabBarForCategory(int category) {
        // Only variant A's newTabBar changes: categories 0 and 2 both mark the attention page, 1
        // marks the video page, and any other value, including -1, leaves it as is; tabBar is
        // never touched here.
        switch (category) {
            case 0:
            case 2:
                if (AppConfig.isTabBarVariantA() && newTabBar != null) {
                    newTabBar.setCurrentAttentionPage();
                }
                break;
            case 1:
                if (AppConfig.isTabBarVariantA() && newTabBar != null) {
                    newTabBar.setCurrentVideoPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores category and marks each tab whose type equals it as selected. uiType depends only on
     * category and showStyle, so every tab and the header get the same style. Example: category 2
     * gives 1, category 0 gives 1 only when showStyle is 1, and category 1 gives 0.
     * selectedTabItem ends on the last matching tab and is left unchanged when none match, for
     * example for -1.
     */
    public void switchTabItem(int category) {
        this.category = category;
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "switchTabItem: category:" + category);

        // With tabItems null no tab or header style changes, but updateTabBarForCategory below
        // still runs.
        if (tabItems != null) {
            for (TopTabItem tabItem : tabItems) {
                boolean selected = false;
                if (tabItem.getType() == category) {
                    selected = true;
                }
                tabItem.setSelected(selected);

                //ui设置
                int uiType = 0;
                if (showStyle == 1 && category == 0) {
                    uiType = 1;
                } else if (category == 2) {
                    uiType = 1;
                }
                tabItem.setUiType(uiType);
                applyTabUiType(uiType);
                if (selected) {
                    selectedTabItem = tabItem;
                }
            }
        }

        //Tab更新
        updateTabBarForCategory(category);
    }

    /**
     * Syncs tab UI, then swaps the visible child in a transaction that is committed only when the
     * target differs from currentFragment. It may auto-refresh the target, stops playback in the
     * children not shown and logs tab_video. For -1 or an unknown category it only updates tabs,
     * stops playback and logs.
     */
    public void switchFragment(int category) {
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "switchFragment: category:" + category);

        // Tab UI is updated before the fragment transaction so header style and selection change
        // together with the shown child.
        switchTabItem(category);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        boolean needCommit = false;

        boolean needTieziRefresh = false;
        // Each case hides the previous child only if one exists, so the first switch after
        // initTabs works even when no tab was marked selected.
        switch (category) {
            case 0:
                if (currentFragment != attentionFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    currentFragment = attentionFragment;
                    ft.show(attentionFragment);
                }
                break;
            case 1:
                AnalyticsTracker.trackSensorsEvent("video_recommend", new HashMap<String, String>(), getContext());
                if (currentFragment != videoListFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    currentFragment = videoListFragment;
                    ft.show(videoListFragment);
                }
                break;
            case 2:
                if (currentFragment != tieziFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }

                    // An empty tiezi list forces a refresh on this switch regardless of the
                    // 30-minute timer; for example size 0 gives needTieziRefresh true.
                    int sz = tieziFragment.getItemSize();

                    needTieziRefresh = sz < 1;

                    currentFragment = tieziFragment;
                    ft.show(tieziFragment);
                }
                break;
            default:
                break;
        }
        // Switching to the already shown child builds a transaction but never commits it.
        if (needCommit) {
            ft.commitAllowingStateLoss();
        }

        // 超过30分钟未刷新则自动刷新
        long now = System.currentTimeMillis();
        // The timestamps start at 0, so the first switch to a category always passes this check
        // and refreshes. After that, 1800000 ms (30 × 60 × 1000) must pass before the next
        // automatic refresh.
        if (category == 0 && now - lastAttentionRefreshTime > 1800000L) {
            // Refresh is enabled and the spinner shown before the reload; the child later ends the
            // spinner through onLoadingChanged or requesting calling setRefreshing(false).
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            if (attentionFragment != null) {
                attentionFragment.resetAndReload();
            }
            // The timestamp is taken when the reload is requested, not when it finishes.
            lastAttentionRefreshTime = now;
        } else if (category == 1 && now - lastRefreshTime > 1800000L) {
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            if (videoListFragment != null) {
                videoListFragment.onRefresh();
            }
            lastRefreshTime = now;
        } else if (category == 2 && now - lastTieziRefreshTime > 1800000L || needTieziRefresh) {
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            if (tieziFragment != null) {
                tieziFragment.onRefresh();
            }
            lastTieziRefreshTime = now;
        }

        // Tiezi playback stops whenever another child is shown, and attention video likewise
        // below; both checks are skipped while currentFragment is null.
        if (currentFragment != null && tieziFragment != null && currentFragment != tieziFragment) {
            tieziFragment.stopPlay();
        }

        if (currentFragment != null && attentionFragment != null && currentFragment != attentionFragment) {
            attentionFragment.stopVideo();
        }
        // tab_video is logged on every call, even when the shown child did not change.
        AnalyticsTracker.trackSensorsEvent("tab_video", null, getContext());
    }

    /**
     * Performs the same hide/show as switchFragment, but always forces a refresh of the target,
     * ignoring and not updating the 30-minute timestamps. For category 1 it passes extraParams to
     * refreshWithParams. It is used by child scheme callbacks and push handling in onResume, and
     * it stops no playback.
     */
    public void switchFragmentWithNew(int category, Map<String, String> extraParams) {
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "switchFragmentWithNew: category:" + category);

        switchTabItem(category);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        boolean needCommit = false;
        switch (category) {
            case 0:
                if (currentFragment != attentionFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    currentFragment = attentionFragment;
                    ft.show(attentionFragment);
                }
                break;
            case 1:
                AnalyticsTracker.trackSensorsEvent("video_recommend", new HashMap<String, String>(), getContext());
                if (currentFragment != videoListFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    currentFragment = videoListFragment;
                    ft.show(videoListFragment);
                }
                break;
            case 2:
                if (currentFragment != tieziFragment) {
                    needCommit = true;
                    if (currentFragment != null) {
                        ft.hide(currentFragment);
                    }
                    currentFragment = tieziFragment;
                    ft.show(tieziFragment);
                }
                break;
            default:
                break;
        }
        if (needCommit) {
            ft.commitAllowingStateLoss();
        }

        // The forced refresh calls the child directly, with no null check on the child for the
        // chosen category.
        if (category == 0) {
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            attentionFragment.resetAndReload();
        } else if (category == 1) {
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            videoListFragment.refreshWithParams(extraParams);
        } else if (category == 2) {
            enableRefresh(true);
            refreshLayout.setRefreshing(true);
            tieziFragment.onRefresh();
        }
    }


    /**
     * Rebuilds only the classic tabBar's items; newTabBar is not touched.
     */
    public void resetTabBar() {
        if (tabBar != null) {
            tabBar.refreshTabs();
        }
    }


    /**
     * Both helpers act on the one refreshLayout shared by all children, so a child's callback
     * affects the whole screen.
     */
    @Override
    public void enableRefresh(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Entry point for a user pull, as refreshLayout's listener set in initPages.
     */
    @Override
    public void onRefresh() {
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "onRefresh: ");

        final VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
        // The attention update check runs on every pull, whatever category is shown.
        presenter.checkAttentionUpdate();
        // Only the child for the current category reloads; -1 or other values reload nothing. The
        // 30-minute timestamps are not updated here, so a manual pull does not postpone the next
        // automatic refresh.
        switch (category) {
            case 0:
                attentionFragment.resetAndReload();
                break;
            case 1:
                videoListFragment.refreshDataList();
                break;
            case 2:
                tieziFragment.onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * Written only by switchFragment's timed branches, in System.currentTimeMillis() units;
     * switchFragmentWithNew and manual pulls leave them alone.
     */
    private long lastAttentionRefreshTime;
    private long lastRefreshTime;
    private long lastTieziRefreshTime;

    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().logInfo("VideoMainFragment#SSL", "onResume: category:" + category);
        if (category == -1) {//第一次进入，或者登录页返回,设置默认位置
            // A logged-out user is forced to category 1 and loses the attention red points before
            // the config is consulted.
            if (!UserUtil.isLogin(getContext())) {
                category = 1;
                setAttentionItemsVisible(false);
            }

            if (videoTabModel != null) {
                // Any runtime exception while reading the config is printed and leaves category at
                // its value so far.
                try {
                    List<VideoTab> tabs = videoTabModel.tabs;
                    if (tabs != null && !tabs.isEmpty()) {
                        // selectedIndex is clamped into the list; for example -3 becomes 0, and 7
                        // with 4 tabs becomes 3.
                        int index = videoTabModel.selectedIndex;
                        if (index < 0) {
                            index = 0;
                        } else if (index >= tabs.size()) {
                            index = tabs.size() - 1;
                        }
                        // A logged-out user keeps the recommended default rather than the
                        // attention feed, which needs login.
                        if (category == -1 || tabs.get(index).category != 0) {
                            category = tabs.get(index).category;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (category == 0 && !UserUtil.isLogin(getContext()) && tabItems != null && tabItems.size() > 0) {
            for (int i = 0; i < tabItems.size(); i++) {
                TopTabItem topTabItem = tabItems.get(i);
                if (topTabItem != null && topTabItem.getType() == 1) {
                    topTabItem.performClick();
                    break;
                }
            }
        }

        // 处理push跳转，处理后重置push字段
        String pushData = getActivity().getIntent().getStringExtra("push");
        // A non-empty push extra takes over only when a video list child exists; otherwise the
        // normal switch runs and the extra stays in the intent.
        if (TextUtils.isEmpty(pushData) || videoListFragment == null) {
            switchFragment(category);
        } else {
            // The push value is consumed once: overwriting it with an empty string sends the next
            // onResume down the normal path.
            getActivity().getIntent().putExtra("push", "");
            category = 1;
            Map<String, String> extraParams = new HashMap<>();
            extraParams.put("push", pushData);
            switchFragmentWithNew(category, extraParams);
        }
        // The sound button is updated on every resume, whatever category is shown.
        if (videoListFragment != null) {
            videoListFragment.updateSoundButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two registrations made in initPages.
        PrefsChangeDispatcher.getInstance(getContext()).removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the tab_bar_ab key reacts, re-running switchTabItem so the bottom bar matches the
        // current category.
        if ("tab_bar_ab".equals(key)) {
            switchTabItem(category);
        }
    }

    @Override
    public void onLiveDataLoaded(List<LiveHeadData> data) {
        // The dialog is dismissed for every response, including loads that never showed one.
        dismissProgressDialog();
        // Null and empty lists both count as no data.
        boolean hasData = false;
        if (data != null && data.size() > 0) {
            hasData = true;
        }
        // A background reload only toggles the entry icon and clears its own flag; isClickLoadLive
        // and isFirstLoadLive survive for a response still expected from an earlier request.
        if (isLiveReloadPending) {
            isLiveReloadPending = false;
            iv_show_live.setVisibility(hasData ? View.VISIBLE : View.GONE);

            LogManager.getInstance().logInfo("VideoMainFragment", "video-- iv_show_live.setVisibility " + hasData);
        } else {
            // Only a first or user-requested load opens the strip with data, or hides icon and
            // strip on none; any other response changes nothing here.
            if (isClickLoadLive || isFirstLoadLive) {
                LogManager.getInstance().logInfo("VideoMainFragment", "video-- isClickLoadLive || isFirstLoadLive=true bool=" + hasData);
                if (hasData) {
                    setLiveVisible(true);
                    liveAdapter.setData(data);
                } else {
                    iv_show_live.setVisibility(View.GONE);
                    showNoLiveDataToast();
                    setLiveVisible(false);
                }
            }
            // All three flags are cleared on this path, so the next response counts as unrequested
            // unless a new request sets one again.
            isFirstLoadLive = isLiveReloadPending = isClickLoadLive = false;
        }
    }

    /**
     * Hides the entry icon and the strip, shows the toast only for a user-requested load that is
     * not the first, then clears all flags; the flags must be cleared after showNoLiveDataToast
     * reads them.
     */
    @Override
    public void hideLiveEntry() {
        iv_show_live.setVisibility(View.GONE);
        dismissProgressDialog();
        showNoLiveDataToast();
        setLiveVisible(false);
        isLiveReloadPending = isClickLoadLive = isFirstLoadLive = false;
    }

    /**
     * switchTabItem re-applies the header and tab styles, since showStyle feeds the uiType choice
     * for the attention tab.
     */
    @Override
    public void setLiveShowStyle(int style) {
        showStyle = style;
        switchTabItem(category);
    }

    @Override
    public void reloadLive() {
        // The flag is set before the request so its response only toggles the entry icon.
        isLiveReloadPending = true;
        VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
        presenter.loadLiveHeads();
    }

    /**
     * 设置是否可直播列表是否可见
     *
     * @param show true表示显示，false表示隐藏
     */
    private void setLiveVisible(boolean show) {
        // Showing the strip also shows the entry icon and pauses the video list's adapter items;
        // hiding resumes them but leaves the icon visible, so it stays available to reopen the
        // strip.
        if (show) {
            iv_show_live.setVisibility(View.VISIBLE);
            rv_live_data.setVisibility(View.VISIBLE);
            if (videoListFragment != null) {
                videoListFragment.pauseAdapterItems();
            }
        } else {
            rv_live_data.setVisibility(View.GONE);
            if (videoListFragment != null) {
                videoListFragment.resumeAdapterItems();
            }
        }
    }

    private void showNoLiveDataToast() {
        // The toast appears only for a user tap that is not also the first load; for example a tap
        // while the initial request is still pending shows none.
        if (isClickLoadLive && !isFirstLoadLive) {
            ToastUtils.show3(getContext(), "暂无直播数据哦~");
        }
    }

    @Override
    public void onListChanged(List<VideoDetail> data, int indexInAll) {
        // Every position of 0 or more starts a background live reload so the entry icon tracks
        // whether live data exists; -1 does nothing.
        if (indexInAll > -1) {
            isLiveReloadPending = true;
            VideoMainPresenter presenter = (VideoMainPresenter) getPresenter();
            presenter.loadLiveHeads();
        }
    }
}
