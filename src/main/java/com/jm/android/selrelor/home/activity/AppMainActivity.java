/*
 * Runs the app's main screen: one container holding all tab fragments, a bottom tab bar built from
 * server-delivered tab data, a splash overlay, a cart count badge and handling of launches from
 * push notifications. initPages creates the six fragments up front, shows the one named by the
 * intent's "type" extra and hides the rest. After that, switching tabs only hides one fragment and
 * shows another. The bottom bar is built once, when the dynamic-config callback first fires, and
 * its click listeners call switchTab, which keeps currentTab, the tab views' selected state and
 * the visible fragment in step. Lifecycle callbacks schedule delayed work: a
 * notification-permission prompt, a clipboard check and deferred push navigation.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.android.imageloadercompact.CompactImageView;
import com.jm.android.buyflow.fragment.shopcar.ShopCartCallback;
import com.jm.android.buyflow.fragment.shopcar.ShopCartFragment;
import com.jm.android.buyflow.presenter.cart.ShopCarPresenter;
import com.jm.android.jmav.live.LiveEntryHelper;
import com.jm.android.jmpush.util.UrlParser;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.dialog.NotificationDialog;
import com.jm.android.selrelor.baselib.location.LocationManager2;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.baselib.statistics.ActivityResultDispatcher;
import com.jm.android.selrelor.baselib.statistics.page.PageUrlProvider;
import com.jm.android.selrelor.baselib.statusbar.StatusBarUtils;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ImmersiveUtils;
import com.jm.android.selrelor.baselib.ui.ProgressDialogController;
import com.jm.android.selrelor.baselib.ui.ViewClickListener;
import com.jm.android.selrelor.util.PasteboardSchemeTask;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.home.antifraud.AntiFraudReporter;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.home.fragment.MiddleFragment;
import com.jm.android.selrelor.home.fragment.SplashFragment;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.home.tab.MiddleTabView;
import com.jm.android.selrelor.home.tab.ShopcartTabView;
import com.jm.android.selrelor.home.tab.TabEntity;
import com.jm.android.selrelor.home.tab.TabView;
import com.jm.android.selrelor.home.view.bubble.NewHomeMenuBubble;
import com.jm.android.jumeisdk.util.NotificationUtils;
import com.jm.android.selrelor.pojo.HomeTab;
import com.jm.android.selrelor.push.PushNotificationHelper;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.views.HomeFullView;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.addcart.action.IAddAnim;
import com.selrelor.launchernumtoast.ShortcutBadger;
import com.selrelor.list.category.CategoryListFragment;
import com.selrelor.login.loginbiz.api.UcAccountManager;
import com.selrelor.protocol.pipe.DynamicPip;
import com.selrelor.protocol.pipe.helper.DynamicPipHelper;
import com.selrelor.tiezi.fragment.tiezi.ITieZiOp;
import com.selrelor.tiezi.fragment.tiezi.LiveConfigListener;
import com.selrelor.tiezi.fragment.tiezi.TieziFragment;
import com.selrelor.usercenter.component.activities.mine.MineFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as its own HomeCardView, shop-cart callback and community-tab host, so fragments reach
 * card, cart and live features through this activity; several of these interface methods are empty
 * or return null or empty values.
 */
@NBSInstrumented
public class AppMainActivity extends BaseNewHomeActivity
        implements ShopCartCallback, ProgressDialogController, ViewClickListener, PageUrlProvider,
        HomeCardView, IAddAnim, ITieZiOp {
    public String tag = AppMainActivity.class.getSimpleName();
    /**
     * Intent extra naming the tab to show at launch and on new intents; a missing or empty value
     * selects the home tab.
     */
    private final String typeKey = "type";

    /**
     * These keys must equal the key values carried by TabEntity objects, because fragmentMap and
     * tabViewMap are both looked up by them; a server tab whose key matches none of these gets a
     * tab view but no fragment, so clicking it does nothing.
     */
    private final String homeTabKey = "home";
    private final String categoryTabKey = "category";
    private final String brandTabKey = "brand";
    private final String cartTabKey = "cart";
    private final String mineTabKey = "mine";
    private final String communityTabKey = "community";

    /**
     * Latch so that location lookup starts only on the first resume of this instance.
     */
    private boolean locationRequested = false;
    /**
     * True between onResume and onPause; tryRunPendingTask acts only while it is set.
     */
    private boolean resumed = false;
    /**
     * Both URLs default to empty and are changed only through the public setters; the getters map
     * null back to empty.
     */
    private String currentPageUrl = "";
    private String referrerUrl = "";
    /**
     * Assigned in initTabFragments; onPause and onConfigurationChanged null-check it before use.
     */
    public HomeFragment homeFragment;
    /**
     * 首页各tab的Fragment统一交给AppMainActivity管理
     */
    private HashMap<String, Fragment> fragmentMap = new LinkedHashMap<>();
    /**
     * Like fragmentMap, a LinkedHashMap, so iteration follows insertion order; keyed by
     * TabEntity.key, so a later tab with a duplicate key replaces the earlier view here while that
     * earlier view stays in the bar without a click listener.
     */
    private HashMap<String,TabView> tabViewMap = new LinkedHashMap<>();
    /**
     * Non-null only between showSplashFragment and hideSplashFragment.
     */
    private SplashFragment splashFragment;
    /**
     * Settings store for the SELRELOR database, assigned in initPages; onResume reads it without a
     * null check, so initPages must have run before the first resume.
     */
    private SettingManager jmSettings;
    /**
     * Guards buildBottomTabs so that later dynamic-config notifications never rebuild the bar.
     */
    private boolean bottomTabsLoaded = false;

    /**
     * Registered in onStart and unregistered in onDestroy; beyond the superclass handling it only
     * logs login and logout.
     */
    private UcAccountManager.LoginStatusReceiver loginStatusReceiver = new UcAccountManager.LoginStatusReceiver() {
        @Override
        protected void onLogin(Context context, Intent intent) {
            super.onLogin(context, intent);
            LogManager.getInstance().logDebug(tag, " \n onLogin: 登录");
        }

        @Override
        protected void onLogout(Context context, Intent intent) {
            super.onLogout(context, intent);
            LogManager.getInstance().logDebug(tag, " \n onLogout: 登出");
        }
    };
    /**
     * Key of the visible tab; set before initTabFragments so that its fragment is the one left
     * unhidden.
     */
    private String currentTab;
    private ShopCartFragment shopCartFragment;
    private TieziFragment tieziFragment;
    /**
     * Title of the community tab from server data; stays null until a bar containing a community
     * tab has been built.
     */
    private String communityTitle;

    @BindView(R.id.home_splash_v)
    View splashView;
    @BindView(R.id.fl_main_container)
    FrameLayout fl_main_container;
    @BindView(R.id.ll_bottom_view)
    LinearLayout ll_bottom_view;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.second_floor_load_view)
    CompactImageView secondFloorLoadView;
    @BindView(R.id.home_full_view)
    HomeFullView fullView;
    /**
     * Created lazily on the first dynamic-config notification; until then onViewClick shows
     * nothing.
     */
    private NewHomeMenuBubble homeMenuBubble;
    //*****************************购物车***********************************//

    /*商品数量角标*/
    @SuppressWarnings("NullableProblems")
    private QBadgeView cartBadgeView;
    /*购物车tab图标*/
    private View cartTabView;

    @Override
    public int setLayoutId() {
        return R.layout.activity_app_main;
    }

    /**
     * Views are bound before anything else touches them. Push extras in the launch intent are
     * handled with isNewIntent false, which delays the push navigation by two seconds. The
     * launcher icon badge count is cleared on every creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImmersiveUtils.setFullScreen(this);
        LogManager.getInstance().logDebug(tag, "HomeFragment onCreate方法end 预加载中,启动了SplashActivity");
        handlePushIntent(getIntent(), false);
        StatusBarUtils.setTranslucent(this, false);
        StatusBarUtils.setTransparent(this);
        applyStatusBarStyle(false);
        ShortcutBadger.removeCount(this);
        JPushInterface.setBadgeNumber(this, 0);


        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Asks for dark or light status bar content; when setDarkMode reports failure, it sets a fixed
     * status bar colour instead.
     */
    private void applyStatusBarStyle(boolean darkMode){
        if(!StatusBarUtils.setDarkMode(this, darkMode)){
            StatusBarUtils.setColor(this, Color.parseColor("#55000000"));
        }
    }

    /**
     * Each call creates a new SplashFragment in the splash container and makes that container
     * visible; commitAllowingStateLoss lets this run even after the state has been saved.
     */
    public void showSplashFragment(){
        findViewById(R.id.fl_splash_container).setVisibility(View.VISIBLE);
        splashFragment = new SplashFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = supportFragmentManager.beginTransaction();
        fragTransaction.add(R.id.fl_splash_container, splashFragment);
        fragTransaction.commitAllowingStateLoss();
    }

    public void applyImmersiveStatusBar() {
        ImmersiveUtils.clearFullScreen(getActivity());
    }

    /**
     * Acts only when a splash is present and not hidden; clearing the reference makes a second
     * call a no-op.
     */
    public void hideSplashFragment(){
        if (splashFragment != null && !splashFragment.isHidden()){
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragTransaction = supportFragmentManager.beginTransaction();
            fragTransaction.remove(splashFragment);
            fragTransaction.commitAllowingStateLoss();

            findViewById(R.id.fl_splash_container).setVisibility(View.GONE);
            splashFragment = null;
        }
    }

    /**
     * Adds a translucent pixel format on top of the base window theme.
     */
    @Override
    protected void setWindowTheme() {
        super.setWindowTheme();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Registers for dynamic-config data, picks the starting tab from the intent and creates the
     * tab fragments; the listener stays registered until onDestroy unregisters it.
     */
    @Override
    public void initPages() {
        jmSettings = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR);

        DynamicPipHelper.getHelper().register(this, new DynamicPip() {
            @Override
            public void notifyDynamic(JSONObject jsonArray) {
                LogManager.getInstance().logDebug(tag, String.format("|||==>>  notifyDynamic([data]):%s \n",
                        "动态接口数据请求成功"));
                // notifyDynamic can fire many times, but only the first call builds the tab bar
                // and the menu bubble. The bar build is posted to ll_bottom_view so it runs on the
                // main thread after pending view work, while the bubble update runs right away.
                if(!bottomTabsLoaded){
                    bottomTabsLoaded = true;
                    //动态接口下发完成后，再加载
                    ll_bottom_view.post(new Runnable() {
                        @Override
                        public void run() {
                            buildBottomTabs(DynamicInitHandler.tabEntityList);
                        }
                    });
                    updateMenuBubble(DynamicInitHandler.leftMenus);

                }
            }
        });
        String type = getIntent().getStringExtra(typeKey);
        if (TextUtils.isEmpty(type)) {
            type = homeTabKey;
        }
        currentTab = type;

        initTabFragments();


        AntiFraudReporter.INSTANCE.report();
    }

    /**
     * All six fragments are created eagerly and added in one transaction in the map's insertion
     * order: home, brand, community, category, cart, mine. Every fragment except the one whose key
     * equals currentTab is hidden, so a type extra that matches no key leaves all of them hidden.
     * The cart fragment receives the launch intent before it is added. This transaction uses
     * commit(), so it must run before the activity state is saved.
     */
    private void initTabFragments() {
        homeFragment = HomeFragment.newInstance(getHomeArguments());
        fragmentMap.put(homeTabKey, homeFragment);
        MiddleFragment middleFragment = new MiddleFragment();
        fragmentMap.put(brandTabKey, middleFragment);
        tieziFragment = new TieziFragment();
        fragmentMap.put(communityTabKey, tieziFragment);
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        fragmentMap.put(categoryTabKey,categoryListFragment);
        shopCartFragment = new ShopCartFragment();
        shopCartFragment.handleIntent(getIntent());
        fragmentMap.put(cartTabKey, shopCartFragment);
        MineFragment mineFragment = new MineFragment();
        fragmentMap.put(mineTabKey,mineFragment);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Iterator<String> iterator = fragmentMap.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            Fragment fragment = fragmentMap.get(key);
            fragmentTransaction.add(R.id.fl_main_container, fragment);
            if(!TextUtils.equals(currentTab, key)){
                fragmentTransaction.hide(fragment);
            }
        }

        fragmentTransaction.commit();
    }

    /**
     * Works on a copy of the given list. An empty list falls back to five local tabs (home,
     * community, category, cart, mine), with no brand tab. Existing tab views are removed before
     * the new ones are added.
     */
    private void buildBottomTabs(List<TabEntity> data) {
        List<TabEntity> tabEntityList = new ArrayList<>(data);
        if(tabEntityList.size() == 0){
            tabEntityList = new ArrayList<>();
            tabEntityList.add(new TabEntity().useHome());
            tabEntityList.add(new TabEntity().useCommunity());
            tabEntityList.add(new TabEntity().useCategory());
            tabEntityList.add(new TabEntity().useCart());
            tabEntityList.add(new TabEntity().useMine());
        }
        ll_bottom_view.removeAllViews();
        // tabHeight starts at 47dp, is switched to 56dp when the brand tab is reached and is not
        // reset, so tabs [home, brand, cart] get heights of 47, 56 and 56dp.
        int tabHeight = DensityUtils.dpToPx(47);
        for(int i = 0;i<tabEntityList.size();i++){
            TabEntity tabEntity = tabEntityList.get(i);
            TabView tabView = null;
            if(TextUtils.equals(tabEntity.key, cartTabKey)){
                // cartTabView must be set before initCartBadge, because the badge is attached to
                // that icon view.
                tabView = new ShopcartTabView(this);
                cartTabView = tabView.getIconView();
                initCartBadge();
            }else if(TextUtils.equals(tabEntity.key, brandTabKey)){
                tabHeight = DensityUtils.dpToPx(56);
                tabView = new MiddleTabView(this);
            }else{
                tabView = new TabView(this);
            }
            if(TextUtils.equals(tabEntity.key, communityTabKey)){
                communityTitle = tabEntity.title;
            }
            boolean selected = TextUtils.equals(currentTab, tabEntity.key);
            tabView.bind(tabEntity, selected);
            tabViewMap.put(tabEntity.key, tabView);
            // Every tab gets weight 1, so the tabs share the layout's spare space equally; each
            // tab added is also reported as a view_material event.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight);
            layoutParams.weight = 1;
            ll_bottom_view.addView(tabView.getRootView(), layoutParams);
            statViewMaterial(tabEntity.title, tabEntity.tag);
        }
        // Listeners are attached only after every tab is in tabViewMap.
        bindTabClickListeners();
    }

    /**
     * The key, title and tag are read once here and captured by each listener. A click records a
     * click_material event with the title and tag, then switches to the captured key; the
     * instrumentation enter and exit calls bracket that work.
     */
    private void bindTabClickListeners() {
        for(String key : tabViewMap.keySet()) {
            TabView tabView = tabViewMap.get(key);
            if(tabView != null){
                String type = tabView.getKey();
                String name = tabView.getTitle();
                String url = tabView.getTag();
                tabView.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        statClickMaterial(name, url);
                        switchTab(type);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Keeps one bubble across calls and only replaces its tab list.
     */
    private void updateMenuBubble(List<HomeTab> menuList) {
        if(homeMenuBubble == null){
            homeMenuBubble = new NewHomeMenuBubble(getContext());

        }
        homeMenuBubble.setTabs(menuList);

    }

    /**
     * Does nothing when the tab is already current or has no fragment. Otherwise it sets the
     * status bar style, moves the selected state, hides the old fragment and shows the new one.
     * Only then does it update currentTab, because the old key is needed to find the fragment to
     * hide.
     */
    private void switchTab(String type) {
        if(!TextUtils.equals(currentTab, type)){
            Fragment currentFragment = fragmentMap.get(currentTab);
            Fragment selectFragment = fragmentMap.get(type);
            if(selectFragment != null){
                /**
                 * 首页、我的：浅色模式
                 * 其它tab：深色模式
                 */
                if(TextUtils.equals(type, homeTabKey) ||
                        TextUtils.equals(type, mineTabKey)){
                    applyStatusBarStyle(false);
                }else{
                    applyStatusBarStyle(true);
                }


                setTabSelected(currentTab, false);
                setTabSelected(type, true);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(currentFragment).show(selectFragment);
                fragmentTransaction.commitAllowingStateLoss();

                currentTab = type;
                //添加对MiddleFragment的支持
                if(selectFragment instanceof MiddleFragment){
                    MiddleFragment middleFragment = (MiddleFragment) selectFragment;
                    TabView normalTabView = tabViewMap.get(type);
                    if(normalTabView != null) {
                        String url = normalTabView.getTag();
                        middleFragment.setUrlAndLoad(url);
                    }
                }
            }
        }
    }

    /**
     * Keys without a tab view are ignored.
     */
    private void setTabSelected(String type, boolean b) {
        TabView normalTabView = tabViewMap.get(type);
        if(normalTabView!=null){
            normalTabView.setSelectedState(b);
        }
    }

    @Override
    public CardBaseActivity.ActivityType getActivityType() {
        return CardBaseActivity.ActivityType.HOME_FRAGMENT;
    }

    /**
     * Hides the splash view when the card is reset.
     */
    @Override
    public void onReset() {
        if (splashView != null) {
            splashView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the intent's "position" extra, or "home" when there is no intent or the extra is
     * empty.
     */
    @Override
    public String getPosition() {
        String result = "home";
        Intent intent = getIntent();
        if (intent != null) {
            String position = intent.getStringExtra("position");
            if (!TextUtils.isEmpty(position)) {
                result = position;
            }
        }
        return result;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * Registers cartCountObserver on the user settings URI plus "/KEY_SHOPCARTNUM", including
     * descendants, so later count changes reach the badge; registration is skipped when the store
     * has no URI. The current count is then read and applied, but a negative count returns before
     * the badge is attached or updated. Any exception is printed and swallowed, leaving the badge
     * set up only as far as it got.
     */
    @SuppressWarnings("ConstantConditions")
    private void initCartBadge() {
        try {
            cartBadgeView = new QBadgeView(this);
            //获取用户jmSettings
            final SettingManager jmSettings = new SettingManager(this).useDb(JmSettingConfig.DB_NAME.USER);
            if (jmSettings.getUri() != null) {
                Uri uri = Uri.parse(jmSettings.getUri() + "/" + "KEY_SHOPCARTNUM");
                getContext().getContentResolver().registerContentObserver(uri, true, cartCountObserver);
            }
            //获取购物车商品数量
            int cartNum = com.jm.android.selrelor.baselib.util.CommonUtils2.getShopCartNum(getContext());
            if (cartBadgeView != null) {
                if (cartNum < 0) {
                    return;
                }
                if (cartBadgeView.a() == null) {
                    cartBadgeView.a(this.cartTabView);
                    cartBadgeView.c(Gravity.END | Gravity.TOP);
                    cartBadgeView.b(0xFFFE4070);
                    cartBadgeView.d(0xffffffff);
                    cartBadgeView.a(5, true);
                    cartBadgeView.b(9, true);//TextView的字体大小
                    cartBadgeView.a(0, 0, true);
                    cartBadgeView.a(false);
                }
                cartBadgeView.a(cartNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * The second-floor image serves both as the card image and as the loading indicator toggled by
     * setLoading.
     */
    @Override
    public CompactImageView getImageView() {
        return secondFloorLoadView;
    }

    @Override
    public View getContentView() {
        return fl_main_container;
    }

    /**
     * When loading ends, the content container's vertical translation is also reset to zero.
     */
    @Override
    public void setLoading(boolean loading) {
        if (secondFloorLoadView != null) {
            secondFloorLoadView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (!loading) {
            getContentView().setTranslationY(0);
        }
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public void hide() {

    }

    @Override
    public SelreLorBaseActivity getHostActivity() {
        return this;
    }

    @Override
    public HomeCardView getCardView() {
        return this;
    }


    /**
     * Besides the notification prompt, this starts location lookup once and schedules the
     * clipboard check.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        ToolsHelper.d(tag, "onResume");
        resumed = true;

        // The flag is written before the delayed post, so the prompt is offered at most once per
        // settings store, even if the activity is gone when the 8-second timer fires. The runnable
        // checks for finishing and destroyed state and skips the dialog in either case.
        boolean isShowOpenNotice = jmSettings.getBoolean("isShowOpenNotice", false);
        if (!NotificationUtils.isNotificationEnabled(this) && !isShowOpenNotice) {
            jmSettings.putBoolean("isShowOpenNotice", true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("material_name", "开启消息推送弹窗");
                    Statistics.trackEvent("view_material", map, getContext());
                    // Both buttons record a click_material event; confirm also opens the system
                    // notification settings.
                    final NotificationDialog openNotificationDialog =
                            new NotificationDialog.Builder(getContext()).setCommitText("")
                                    .setConfirmListener(new NotificationDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("material_name", "前往开启消息推送");
                                            Statistics.trackEvent("click_material", map, getContext());

                                            NotificationUtils.openNotificationSettings(AppMainActivity.this);
                                        }
                                    }).setCancelText("").setCancelListener(new NotificationDialog.CancelListener() {
                                        @Override
                                        public void onCancel() {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("material_name", "拒绝开启消息推送");
                                            Statistics.trackEvent("click_material", map, getContext());
                                        }
                                    }).create(false);
                    openNotificationDialog.show();
                }
            }, 8000);
        }


        // 查询地址
        if (!locationRequested) {
            new LocationManager2(this).startLocating();
            locationRequested = true;
        }

        // 延迟弹出dialog
        tryRunPendingTask();
        AppContextHolder.getMainHandler().postDelayed(pendingDialogTask, 800);

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * setIntent comes first so that getIntent below reads the new "type" extra. Push navigation
     * runs immediately here, the cart fragment sees the new intent, and switching to the tab
     * already shown does nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handlePushIntent(intent, true);

        if(shopCartFragment != null){
            shopCartFragment.handleIntent(intent);
        }
        String type = getIntent().getStringExtra(typeKey);
        if (TextUtils.isEmpty(type)) {
            type = homeTabKey;
        }
        switchTab(type);
    }

    /**
     * Runs the clipboard check when the page is ready; otherwise it records that it fired early,
     * so tryRunPendingTask can run the check once the page becomes ready.
     */
    private Runnable pendingDialogTask = new Runnable() {
        @Override
        public void run() {
            if (pageReady) {
                showPendingDialog();
            } else {
                pendingDialogShown = true;
            }
        }
    };

    /**
     * pageReady latches to true once; pendingDialogShown marks that the task ran before that.
     */
    private boolean pageReady = false;
    private boolean pendingDialogShown = false;

    private void showPendingDialog() {
        PasteboardSchemeTask.checkClipboard(AppMainActivity.this, null);
    }

    /**
     * Results go to ActivityResultDispatcher before the superclass, then to the cart fragment
     * directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new ActivityResultDispatcher(this).dispatch(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if(shopCartFragment != null){
            shopCartFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops the home festival animation and cancels any clipboard check that is still waiting.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if(homeFragment != null){
            homeFragment.dismissFestivalAnim();
        }

        resumed = false;

        AppContextHolder.getMainHandler().removeCallbacks(pendingDialogTask);
    }

    /**
     * Registers the login receiver for the user-change action on every start.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        if (loginStatusReceiver != null) {
            IntentFilter filter = new IntentFilter("com.selrelor.android.ACTION_USER_CHANGES");
            registerReceiver(loginStatusReceiver, filter);
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * A first back press (repeat count 0) re-enables cart refresh when the cart is not in edit
     * mode; the key still goes on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (shopCartFragment != null && !shopCartFragment.isEditMode()) {
                shopCartFragment.setRefreshEnabled(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes the dynamic-config registration, the login receiver and the cart count observer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DynamicPipHelper.getHelper().unregister(this);

        if (loginStatusReceiver != null) {
            unregisterReceiver(loginStatusReceiver);
        }

        getContext().getContentResolver().unregisterContentObserver(cartCountObserver);
    }

    @Override
    public View endView() {
        return null;
    }

    /**
     * Both stat helpers send the same three fields under the page "app_main" and differ only in
     * the event name.
     */
    private void statClickMaterial(String materialName, String materialLink) {
        Map<String, String> map = new HashMap<>();
        map.put("material_name", materialName);
        map.put("material_link", materialLink);
        map.put("material_page", "app_main");
        Statistics.trackEvent("click_material", map, getContext());
    }

    private void statViewMaterial(String materialName, String materialLink) {
        Map<String, String> map = new HashMap<>();
        map.put("material_name", materialName);
        map.put("material_link", materialLink);
        map.put("material_page", "app_main");
        Statistics.trackEvent("view_material", map, getContext());
    }

    @Override
    public String getCurrentPageUrl() {
        return currentPageUrl != null ? currentPageUrl : "";
    }

    @Override
    public String getReferrerUrl() {
        return referrerUrl != null ? referrerUrl : "";
    }

    /**
     * 设置当前的页面的url
     */
    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }

    /**
     * 设置referrerUrl
     */
    public void setReferrerUrl(String currentPageReferrer) {
        this.referrerUrl = currentPageReferrer;
    }

    /**
     * Takes the cart out of edit mode and asks its presenter, when there is one, to refresh.
     */
    @Override
    public void releaseResources() {
        if(shopCartFragment != null){
            shopCartFragment.resetEditMode();
            ShopCarPresenter presenter = shopCartFragment.getPresenter();
            if(presenter != null){
                presenter.onRefresh();
            }
        }
    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void dismissProgressDialog() {

    }
    //*****************************购物车***********************************//

    private final ContentObserver cartCountObserver = new ContentObserver(new Handler()) {
        // Rereads the stored cart count on each change and shows it. The Handler is created when
        // the activity is constructed, so onChange runs on that thread's looper.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            //获取购物车商品数量
            int cartNum = com.jm.android.selrelor.baselib.util.CommonUtils2.getShopCartNum(getContext());
            if (cartBadgeView != null) {
                cartBadgeView.a(cartNum);
            }
        }
    };

    /**
     * Acts only while resumed and at most once, because pageReady never returns to false; if the
     * clipboard task already ran early, the check runs now.
     */
    private void tryRunPendingTask() {
        if (!resumed || pageReady) {
            return;
        }
        pageReady = true;
        if (pendingDialogShown) {
            showPendingDialog();
        }
    }

    /**
     * Only logs unless the "jumeipushkey" extra is non-empty. A missing job id and push type are
     * taken from the URL's push_job_id and channel parameters, and uniqid is parsed from the URL
     * only when the URL text contains "uniqid". Each parse failure is printed and leaves that
     * value unchanged. The click is reported, then navigation opens at once for a new intent, or
     * after 2000 ms on first launch. Any other exception ends the method with an info log.
     */
    private void handlePushIntent(Intent intent, boolean isNewIntent) {
        String push_tag = PushManager2.class.getSimpleName();
        try {
            String pushTitle = intent.getStringExtra("title");
            String pushUrl = intent.getStringExtra("jumeipushkey");
            String push_type = intent.getStringExtra("_push_type");
            String uniqid = intent.getStringExtra("uniqid");
            String jobId = intent.getStringExtra("push_job_id");
            String des = intent.getStringExtra("description");
            String timestamp = intent.getStringExtra("push_timestamp");
            String attachment = intent.getStringExtra("attachment");
            String push_msgtype = intent.getStringExtra("");
            if (TextUtils.isEmpty(push_msgtype)) {
                push_msgtype = "";
            }
            if (pushUrl != null && !TextUtils.isEmpty(pushUrl)) {
                LogManager.getInstance().logInfo(tag, "pushOfflineData: pushUrl=" + pushUrl);
                if (TextUtils.isEmpty(jobId)) {
                    try {
                        jobId = UrlParser.parse(pushUrl).parseParams().getParam("push_job_id");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(push_type)) {
                    try {
                        push_type = UrlParser.parse(pushUrl).parseParams().getParam("channel");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogManager.getInstance().logDebug(tag, "AppMainActivity pushOfflineData [com.jm.android.push.action.notifyclick]: " + " push_tag==" + push_tag
                        + " pushTitle==" + pushTitle + " push_type==" + push_type
                        + ", uniqid==" + uniqid + ", des==" + des + ", pushUrl==" + pushUrl + ", attachment==" + attachment
						+ "" + push_msgtype
                        + ", jobid ==" + jobId + ", isNewIntent(是否来自 onNewIntent,否则是启动App 后的统计)==" + isNewIntent);

                // The registration id is looked up after push_type may have been filled in from
                // the URL.
                String regId = PushManager2.getInstance().getRegIdByType(push_type);
                if (TextUtils.isEmpty(uniqid)) {
                    if (pushUrl.contains("uniqid")) {
                        try {
                            uniqid = UrlParser.parse(pushUrl).parseParams().getParam("uniqid");
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogManager.getInstance().logVerbose(push_tag, "从 pushUrl 中截取 uniqid 出现异常：" + e.getMessage());
                        }

                        LogManager.getInstance().logVerbose(push_tag, "pushOfflineData:  准备统计来自推送的点击事件："
                                + "pushUrl 中包含 uniqid，pushUrl=" + pushUrl + ", 解析出来后的 uniqid=" + uniqid);
                    }else{
                        LogManager.getInstance().logVerbose(push_tag, "pushOfflineData:  准备统计来自推送的点击事件："
                                + "pushUrl 中【不】包含 uniqid，pushUrl=" + pushUrl + "" + uniqid);
                    }
                } else {
                    LogManager.getInstance().logVerbose(push_tag, "pushOfflineData:  准备统计来自推送的点击事件："
                            + "pushUrl 中包含 uniqid，pushUrl=" + pushUrl + ", [直接通过 intent 解析出来] uniqid=" + uniqid);
                }


                PushNotificationHelper.reportPushClickDelayed(AppMainActivity.class, this.mContext, push_type, uniqid, pushUrl, des, push_msgtype, attachment, regId, jobId, timestamp,"");

                if (isNewIntent) {
                    LogManager.getInstance().logDebug(push_tag, "开始执行通知的跳转逻辑，pushUrl: " + pushUrl);
                    PushNotificationHelper.onNotificationOpened2(this.mContext, pushUrl);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogManager.getInstance().logDebug(push_tag, "开始执行通知的跳转逻辑，pushUrl: " + pushUrl);
                            PushNotificationHelper.onNotificationOpened2(AppMainActivity.this.mContext, pushUrl);
                        }
                    }, 2000);

                    LogManager.getInstance().logVerbose(push_tag, "AppMainActivity onCreate: 延迟 2秒后，发送 延迟 Intent。");
                }
            } else {
                LogManager.getInstance().logInfo(tag, "pushOfflineData: pushUrl is null.");
            }
        } catch (Exception e) {
            LogManager.getInstance().logInfo(push_tag, "pushOfflineData is error: " + e.getMessage());
        }
    }

    /**
     * Anchors the menu bubble to the clicked view with a -6dp offset.
     */
    @Override
    public void onViewClick(View v) {
        if(homeMenuBubble != null){
            homeMenuBubble.show(v,-DensityUtils.dpToPx(6));
        }
    }

    /**
     * The click listener is set before the view is shown and bound; a tap anywhere on it hides the
     * view.
     */
    public void showHomePageNotification(JMAdHandler.HomePageNotification homePageNotification) {
        if (fullView != null) {
            fullView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (fullView != null)
                        fullView.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            fullView.setVisibility(View.VISIBLE);
            fullView.bindNotification(homePageNotification, getHostActivity());
        }
    }

    public void hideFullView() {
        if (fullView != null) {
            fullView.setVisibility(View.GONE);
        }
    }

    /**
     * Only on Huawei devices, a configuration change reloads the current home tab, refreshes the
     * cart adapter and calls refreshMateXSChange on the mine fragment.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LogManager.getInstance().logDebug(tag, "configuration.screenHeightDp:" + configuration.screenHeightDp + ", configuration.screenWidthDp" + configuration.screenWidthDp);
        LogManager.getInstance().logDebug(tag, "Build.MANUFACTURER = " + Build.MANUFACTURER + ", Build.MODEL = " + Build.MODEL);
        if (CommonUtils2.isHuaweiDevice()) {
            if (homeFragment != null) {
                homeFragment.reloadCurrentTab();
            }
            if (shopCartFragment != null) {
                shopCartFragment.refreshAdapter();
            }
            Fragment fragment = fragmentMap.get(mineTabKey);
            if(fragment instanceof MineFragment){
                MineFragment mineFragment = (MineFragment)fragment;
                mineFragment.refreshMateXSChange();
            }
        }
    }

    @Override
    public String getTieZiTitle() {
        return communityTitle;
    }

    /**
     * Both the live status check and the live release go through LiveEntryHelper with this
     * activity.
     */
    @Override
    public void refreshLiveConfig(LiveConfigListener liveConfigListener) {
        LiveEntryHelper.checkLiveStatus(this, liveConfigListener);
    }

    @Override
    public void startLive() {
        LiveEntryHelper.openLiveRelease(this);
    }

    /**
     * 注意onRestart的综合顺序,当栈底Activity重启后再退到栈顶应用时Activity的声明周期顺序：
     * onRestart->onStart->onResume
     */
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the stop to the app state monitor before the superclass stop, matching the start
     * report in onStart.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
