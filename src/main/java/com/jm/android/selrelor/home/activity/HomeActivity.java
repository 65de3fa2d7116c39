/*
 * Hosts the home screen. It sets up the theme, window flags and layout, then puts a HomeFragment
 * in the content frame, and swaps it for a SellFragment (or back) when a new intent names a
 * different fragment type. mFragmentType is the shared state behind getFragmentType, getPageName,
 * getScreenUrl and getTrackProperties, so the tab name, screen URL and tracked screen name all
 * follow the last switch. Push registration starts in onCreate and on return from background
 * unless the last launched activity was not the splash screen, which mSkipPushOnResume records.
 * The A/B tab-bar flag from AppConfig decides which of the two tab bars is shown and bound as the
 * add-to-cart end view.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.config2.AppConfig;
import com.jm.android.selrelor.baselib.router.UrlRouter;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.baselib.tabbar.JMTabBar;
import com.jm.android.selrelor.baselib.tabbar.NewTabBar;
import com.jm.android.selrelor.baselib.tabbar.TabClickHandler;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.handler.JMAdHandler;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.home.fragment.SellFragment;
import com.jm.android.selrelor.home.contract.provider.HomeActivityProvider;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.view.HomeCashCouponView;
import com.jm.android.selrelor.baselib.push.PushManager2;
import com.jm.android.selrelor.tinker.app.HotPatchManager;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.LiveUseTimer;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.usercenter.bean.HomeIndexPromoCardResp;
import com.jm.android.selrelor.views.HomeFullView;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.component.shortvideo.cache.VideoCacheHelper;
import com.selrelor.addcart.action.AddCartManager;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.selrelor.uiwidget.FloatTabBar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the preference listener so that a change to the tab-bar A/B key re-applies the
 * visible bar, and HomeActivityProvider so collaborators can reach this activity through
 * getHomeActivity.
 */
@NBSInstrumented
public class HomeActivity extends HomeBaseFragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener,HomeActivityProvider {
    public String pageTag = "home";
    /**
     * Static, so it holds across instances; when true, initFragment asks the fragment not to
     * lazy-load and selects the home tab at once.
     */
    public static boolean sEagerFragmentLoad = false;
    /**
     * Looked up in initPages and dereferenced without null checks in onResume, setSecondFloorMode
     * and onSharedPreferenceChanged, so those need initPages to have run first.
     */
    protected NewTabBar mNewTabBar;
    protected JMTabBar mJMTabBar;

    /**
     * These views are bound by ButterKnife in initPages and stay null until then, which is why
     * most helpers below check them for null.
     */
    @BindView(R.id.float_tab_bar_root)
    FloatTabBar floatTabBar;
    @BindView(R.id.home_cash_coupon_view)
    HomeCashCouponView mCashCouponView;
    @BindView(R.id.home_full_view)
    HomeFullView mFullView;
    @BindView(R.id.home_content_frame)
    View mHomeMainLayout;
    @BindView(R.id.second_floor_load_view)
    CompactImageView mSecondFloorLoadView;
    @BindView(R.id.home_splash_v)
    View mSplashView;
    @BindView(R.id.buttom)
    View tab_view;

    /**
     * Holds either "fragment_type_home" or "fragment_type_sell" for known types; only applyIntent
     * changes it, and only when a new intent carries a different non-empty type.
     */
    private String mFragmentType = "fragment_type_home";
    // 根据fragmentType来判断tab的目标类型
    String mTabName = "home";
    /**
     * The fragment now in home_content_frame; a SellFragment is stored here too, which compiles
     * only because it is a HomeFragment subtype.
     */
    private HomeFragment mContentFragment;

    /**
     * Set by resetScreenUrl only when the base screen URL has the adcommon prefix, and cleared at
     * each reset.
     */
    private String mAdCommonUrl;
    /**
     * Any value other than the sell type, including an unknown one, maps to HOME_FRAGMENT; this
     * method only ever returns HOME or SELL, though subclasses may override it.
     */
    public FragmentKind getFragmentType() {
        return "fragment_type_home".equals(mFragmentType) ? FragmentKind.HOME_FRAGMENT :
                "fragment_type_sell".equals(mFragmentType) ? FragmentKind.SELL_FRAGMENT :
                        FragmentKind.HOME_FRAGMENT;
    }

    /**
     * A CARD kind makes getScreenUrl keep the base URL and makes getTrackProperties take the base
     * properties unchanged.
     */
    public static enum FragmentKind {
        HOME_FRAGMENT,
        SELL_FRAGMENT,
        CARD_NO_NAV,
        CARD_WITH_NAV
    }

    @Override
    public int setLayoutId() {
        // The image loader is set up, and its disk cache cleared, before the layout id is
        // returned, since the layout holds a CompactImageView.
        if (!ImageLoader.getInstance().isFrescoReady()) {
            ImageLoader.getInstance().init(this.getApplication());
            ImageLoader.getInstance().clearDiskCache();
        }
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onCreate方法start");
        // The theme is applied before super.onCreate, because Android reads the theme when the
        // window and views are created.
        applyTheme();
        LogUtil.log("JM_BOOT","HomeActivity super.onCreate方法start");
        super.onCreate(savedInstanceState);
        // On API 24+ the window goes fullscreen behind the splash view; hideSplash later removes
        // the flag.
        applyWindowFlags();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        LogUtil.log("JM_BOOT","HomeActivity super.onCreate方法end");

        // On Meizu before API 21, the content view is padded down by the status bar
        // height so it is not drawn under the bar once NO_LIMITS lets the window extend there. If
        // the dimen is missing, getIdentifier returns 0 and getDimensionPixelSize throws, which
        // the catch absorbs.
        if (StartActivity.isMeizu() && !HomeHeaderLayout.isCustomTitle() && Build.VERSION.SDK_INT < 21) {
            try {
                ViewGroup localViewGroup = (ViewGroup) this.findViewById(android.R.id.content);
                int id = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                localViewGroup.setPadding(0, this.getResources().getDimensionPixelSize(id), 0, 0);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        eagleEyeCrrentPage = "home";
        // Records an adcommon URL from the launching intent, if there is one, so getAdCommonUrl
        // can return it.
        resetScreenUrl();

        // The skip flag is used once and then reset, so only the next registration is skipped.
        if (!mSkipPushOnResume) {
            initPush();
        } else {
            mSkipPushOnResume = false;
        }
        afterOnCreate();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onCreate方法end");
        // The isRegistered guard is needed because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void applyTheme(){
        setTheme(R.style.HomeNormalTheme);
    }

    protected void applyWindowFlags(){
        if (isNougatOrLater()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void afterOnCreate(){
        LogUtil.log("JM_BOOT","HomeActivity afterOnCreate方法start");
        // Passing no_anim for both directions keeps the screen from animating as it opens.
        this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        LogUtil.log("JM_BOOT","HomeActivity initFragment方法start");
        initFragment();
        HotPatchManager.getInstance().requestHotPatchConfig();
        try {
            // A source_scheme extra whose from_wx_mini parameter is "1" carries a Base64 scheme in
            // key_wx_mini_scheme. It is decoded to UTF-8 and opened; invalid Base64 gives null and
            // is skipped, and the catch absorbs parse failures.
            String sourceScheme = getIntent().getStringExtra("source_scheme");
            if (!TextUtils.isEmpty(sourceScheme)) {
                Uri uri = Uri.parse(sourceScheme);
                if (uri != null) {
                    String fromWx = uri.getQueryParameter("from_wx_mini");
                    String wxMiniSchem = uri.getQueryParameter("key_wx_mini_scheme");
                    if ("1".equals(fromWx) && !TextUtils.isEmpty(wxMiniSchem)) {
                        ByteString parser = ByteString.decodeBase64(wxMiniSchem);
                        if (parser != null) {
                            URLSchemeEngine.openScheme(getActivity(), parser.utf8());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPush() {
        PushManager2.getInstance().startPush();
    }


    @Override
    public void initPages() {
        // Binding has to come before updateSplashVisibility, which reads the bound mSplashView.
        ButterKnife.bind(this);
        updateSplashVisibility();
        // Paired with removeListener in onDestroy; it routes preference changes to
        // onSharedPreferenceChanged.
        PrefsChangeDispatcher.getInstance(getApplicationContext()).addListener((SharedPreferences.OnSharedPreferenceChangeListener) this);
        mNewTabBar = (NewTabBar) findViewById(R.id.jm_new_tab_bar);
        mJMTabBar = (JMTabBar) findViewById(R.id.tab_bar);
        // The old bar starts on the home tab whatever mFragmentType holds.
        mJMTabBar.setBottomBarView("home");
        mJMTabBar.setOnTabClickListener(new TabClickHandler());
    }

    /**
     * The splash view is visible only on API 24+, which matches the fullscreen flag set in
     * applyWindowFlags.
     */
    private void updateSplashVisibility() {
        if (mSplashView != null) {
            if (isNougatOrLater()) {
                mSplashView.setVisibility(View.VISIBLE);
            } else {
                mSplashView.setVisibility(View.GONE);
            }
        }
    }

    public void hideSplash() {
        if (mSplashView != null && isNougatOrLater()) {
            mSplashView.setVisibility(View.GONE);
            // With FLAG_FULLSCREEN as the mask, only that bit is changed;
            // FLAG_FORCE_NOT_FULLSCREEN lies outside the mask, so the call just clears
            // FLAG_FULLSCREEN.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * 初始化fragment,获取intent里所带的数据
     */
    private void initFragment() {
        // The launch intent's extras become the fragment arguments. A home_fragment_type extra
        // here is passed along but does not choose the fragment: the first fragment is always a
        // HomeFragment, and only applyIntent switches.
        mContentFragment = new HomeFragment();
        Bundle args = null;
        Intent intent = getIntent();
        if (intent != null) {
            args = intent.getExtras();
        }

        if (args == null) {
            args = new Bundle();
        }


        if (sEagerFragmentLoad) {
            args.putString("home_fragment_lazy_load", "false");
            TabItemClickHandler.defaultTabType = "home";
            refreshBottomTab();
        } else {
            args.putString("home_fragment_lazy_load", "true");
        }

        mContentFragment.setArguments(args);
        FragmentTransaction localFragmentManager = getSupportFragmentManager().beginTransaction();
        // The fragment is added, not replaced, because the frame is empty at creation; later
        // switches use replace.
        localFragmentManager.add(R.id.home_content_frame, mContentFragment);
        localFragmentManager.commit();
    }

    /**
     * 切换fragment
     */
    private void switchFragment(String fragmentType, Bundle args) {
        LogUtil.log("JM_BOOT","HomeActivity 切换fragment,fragmentType=" +fragmentType);
        if (args == null) {
            args = new Bundle();
        }
        // Switches happen while the activity is already running, so the new fragment always loads
        // eagerly.
        args.putString("home_fragment_lazy_load", "false");

        if ("fragment_type_home".equals(fragmentType)) {
            mContentFragment = new HomeFragment();
            mContentFragment.setArguments(args);
        } else if ("fragment_type_sell".equals(fragmentType)) {
            mContentFragment = new SellFragment();
            mContentFragment.setArguments(args);
        } else {
            // 不应该走到这里
            throw new RuntimeException("fragmentType类型错误");
        }
        FragmentTransaction localFragmentManager = getSupportFragmentManager().beginTransaction();
        // Replace removes the previous fragment, so only one content fragment is ever attached
        // through this path.
        localFragmentManager.replace(R.id.home_content_frame, mContentFragment);
        localFragmentManager.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public HomeActivity getHomeActivity() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root's own layout params, so the overload below
        // supplies MATCH_PARENT in their place.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The content fills the window in both directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * 切换fragment等intent数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onNewIntent方法end");
    }

    /**
     * setIntent comes first so that later getIntent calls, such as in getPosition and the screen
     * URL lookup, see the new intent.
     */
    protected void applyIntent(Intent intent) {
        if (intent != null) {
            setIntent(intent);
            resetScreenUrl();
            String fragmentType = intent.getStringExtra("home_fragment_type");
            Bundle args = intent.getExtras();

            if (TextUtils.isEmpty(fragmentType) || mFragmentType.equals(fragmentType)) {
                // fragmentType为空或者与原有的相同,只要将intent传给fragment既可以了.
                if (!TextUtils.isEmpty(fragmentType) && mContentFragment != null) {
                    if (intent != null) {
                        mContentFragment.onNewIntent(intent);
                    }
                }
            } else {
                // 切换fragment
                mFragmentType = fragmentType;
                if ("fragment_type_home".equals(mFragmentType)) {
                    // 切换到home页面
                    mTabName = "home";
                    refreshBottomTab();
                    switchFragment("fragment_type_home", args);
                } else if ("fragment_type_sell".equals(mFragmentType)) {
                    mTabName = "pop";
                    refreshBottomTab();
                    switchFragment("fragment_type_sell", args);
                }
            }
        }
    }

    /**
     * 始终刷新底部导航
     */
    private void refreshBottomTab() {
        LogUtil.log("JM_BOOT","HomeActivity 刷新底部Tab的UI");
        if (mJMTabBar != null) {
            mJMTabBar.setBottomBarView(mTabName);
        }
        setBottomBarView();
    }

    /**
     * 当底部导航显示的时候刷新UI，否则不刷新。
     */
    public void refreshBottomBarIfShown() {
        if (isShowBottom()) {
            setBottomBarView();
        }
    }

    @Override
    public void onClickListener(View v) {

        super.onClickListener(v);
    }

    @Override
    public int setModelId() {
        return R.id.index;
    }

    @Override
    protected void onStart() {
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onStart方法start");
        super.onStart();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onStart方法end");

    }

    @Override
    protected void onPause() {
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onPause方法start");
        super.onPause();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onPause方法end");
    }

    @Override
    protected void onStop() {
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onStop方法start");
        super.onStop();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onStop方法end");
    }

    @Override
    protected void onDestroy() {
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onDestroy方法start");
        // Unregistering here balances the register in onCreate; the guard avoids an EventBus error
        // if onCreate never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        PrefsChangeDispatcher.getInstance(this.getApplicationContext()).removeListener(this);
        super.onDestroy();

        // The video cache is released, then cleared, after super.onDestroy, and onExtraDestroy
        // runs last as a hook for subclasses.
        VideoCacheHelper.getInstance(getContext()).release();
        VideoCacheHelper.getInstance(getContext()).clear();

        onExtraDestroy();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onDestroy方法end");
    }

    protected void onExtraDestroy(){

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 跳转到splash以外的页面时，回到本页面不再重新注册push
    boolean mSkipPushOnResume = false;

    @Override
    public void startActivity(Intent intent) {
        // Any launch not aimed explicitly at SplashActivity sets the skip flag, including a null
        // intent or one with no component. Only the splash screen clears it. For example, opening
        // a detail page and coming back skips one push registration.
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            mSkipPushOnResume = true;
        } else {
            mSkipPushOnResume = false;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Same rule as startActivity, so launches for a result are counted as well.
        if (intent == null || intent.getComponent() == null
                || !intent.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            mSkipPushOnResume = true;
        } else {
            mSkipPushOnResume = false;
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume records usage time against the current user id.
        LiveUseTimer.recordUsage(getUserId(this));
        if (floatTabBar != null) {
            // The float bar is shown only in variant A, yet it is bound as the add-to-cart end
            // view either way.
            floatTabBar.setVisibility(AppConfig.isTabBarVariantA() ? View.VISIBLE : View.GONE);
            AddCartManager.getChecker().check(this).bindEndView(floatTabBar);
        }
        // On resume, the new tab bar is refreshed; otherwise the old bar has its cart end view bound
        // for the add-to-cart check.
        if (AppConfig.isTabBarVariantA()) {
            mNewTabBar.setCurrentHomePage();
        } else {
            AddCartManager.getChecker().check(this).bindEndView(mJMTabBar.tabBarContainer);
        }
    }

    @Override
    protected void onFromBackGround() {
        // 从后台切换到前台需要重新注册
        if (!mSkipPushOnResume) {
            // The flag is reset after one skip, so the next return from background registers push
            // again.
            initPush();
        } else {
            mSkipPushOnResume = false;
        }
        super.onFromBackGround();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity onActivityResult方法end,requestCode=" +requestCode + ",resultCode=" +resultCode);
    }

    public void hideFullView() {
        if (mFullView != null) {
            mFullView.setVisibility(View.GONE);
        }
    }

    public void showFullView(JMAdHandler.HomePageNotification data) {
        if (mFullView != null) {
            // A new click listener is attached on each show, replacing any earlier one.
            mFullView.setOnClickListener(new FullViewClickListener(this));
            mFullView.setVisibility(View.VISIBLE);
            mFullView.bindNotification(data, this);
        }
    }

    public void hideCashCoupon() {
        if (mCashCouponView != null) {
            mCashCouponView.setCouponVisible(false);
        }
    }

    public void showCashCoupon(HomeIndexPromoCardResp data) {
        if (mCashCouponView != null) {
            mCashCouponView.bindData(data);
        }
    }

    @Override
    public String getPageName() {
        // For example, "fragment_type_sell" gives "pop"; the home type or any other value gives
        // "home".
        return "fragment_type_home".equals(mFragmentType) ? "home" :
                "fragment_type_sell".equals(mFragmentType) ? "pop" :
                        "home";
    }

    @Override
    protected void setWindowTheme() {
        super.setWindowTheme();
    }

    public boolean isTrackingEnabled() {
        return true;
    }

    public void setPageTag(String tag) {
        this.pageTag = tag;
    }

    public String getPosition() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the current intent, which applyIntent replaces, so the value follows the
            // latest intent; an empty or missing extra falls back to "home".
            String position = intent.getStringExtra("position");
            if (!TextUtils.isEmpty(position)) {
                return position;
            }
        }
        return "home";
    }

    public static void sendAttentionChanged(Context context, String uid) {
        // The uid travels as an extra on a plain broadcast; any receiver for that action gets it.
        Intent intent = new Intent("com.jm.android.intent.attentionchanged");
        intent.putExtra("uid", uid);
        context.sendBroadcast(intent);
    }

    @Override
    public String getScreenUrl() {
        String url = getOriginScreenUrl();
        // Examples: an empty base URL with the sell fragment gives homePopScheme. An adcommon base
        // URL with the home fragment gives homePageScheme. Any other non-empty URL is returned
        // unchanged, and the adcommon URL stays available through getAdCommonUrl.
        if (TextUtils.isEmpty(url) || isAdCommonUrl(url)) {
            if (FragmentKind.SELL_FRAGMENT == getFragmentType()) {
                url = JmSchemeIntent.homePopScheme;
            } else if(FragmentKind.CARD_NO_NAV != getFragmentType() && FragmentKind.CARD_WITH_NAV != getFragmentType()) {
                url = JmSchemeIntent.homePageScheme;
            }
        }
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity sensor-geturl: "+url);
        return url;
    }

    public String getOriginScreenUrl(){
        String url = super.getScreenUrl();
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity getOriginScreenUrl: "+url);
        return url;
    }

    private void resetScreenUrl() {
        // Clearing first stops an adcommon URL from an earlier intent from outliving a new intent
        // that has none.
        clearAdCommonUrl();
        String url = super.getScreenUrl();
        if (isAdCommonUrl(url)) {
            mAdCommonUrl = url;
        }
    }

    public String getAdCommonUrl() {
        return mAdCommonUrl;
    }

    public void clearAdCommonUrl() {
        mAdCommonUrl = null;
    }

    private static boolean isAdCommonUrl(String url) {
        // A null URL counts as not adcommon, so callers need no null check.
        return url != null && url.startsWith("jumeimall://page/adcommon?");
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // A null from the base is replaced by an empty object, so $screen_name can always be
        // written for HOME or SELL.
        JSONObject object = super.getTrackProperties();
        if (object == null) {
            object = new JSONObject();
        }
        if (FragmentKind.SELL_FRAGMENT == getFragmentType()) {
            object.put("$screen_name" ,JmSchemeIntent.homePopScheme);
        }else if(FragmentKind.CARD_NO_NAV != getFragmentType() && FragmentKind.CARD_WITH_NAV != getFragmentType()) {
            object.put("$screen_name" ,JmSchemeIntent.homePageScheme);
        }else {
           // For the CARD kinds the object is replaced by a fresh call to the base, so no
           // $screen_name is added.
           object = super.getTrackProperties();
        }
        SdkLogger.getInstance().log("JM_BOOT","HomeActivity sensor-source_param: " +(object instanceof JSONObject?NBSJSONObjectInstrumentation.toString(object):object.toString()));
        return object;
    }

    /**
     * Runs on the main thread, since it updates the bottom bar views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent event){
        updateLiveBottomFlag();
    }

    public CompactImageView getSecondFloorLoadView(){
        return mSecondFloorLoadView;
    }

    public View getHomeMainLayout(){
        return mHomeMainLayout;
    }

    /**
     * The active tab bar is hidden while the second-floor load view is shown, and restored when
     * the mode ends.
     */
    public void setSecondFloorMode(boolean enable){
        if(AppConfig.isTabBarVariantA()){
            mNewTabBar.setVisibility(enable ? View.GONE : View.VISIBLE);
        }else{
            mJMTabBar.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
        mSecondFloorLoadView.setVisibility(enable ? View.VISIBLE:View.GONE);
        // Leaving the mode also resets the home layout's vertical translation to 0, undoing any
        // offset applied while the load view was shown.
        if(!enable){
            ViewCompat.setTranslationY(getHomeMainLayout(), 0f);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the tab-bar A/B key is handled; other keys sent by the dispatcher are ignored.
        if("tab_bar_ab".equals(key)){
            if(floatTabBar != null){
                floatTabBar.setVisibility(AppConfig.isTabBarVariantA() ? View.VISIBLE : View.GONE);
            }
            if(AppConfig.isTabBarVariantA()){
                mNewTabBar.setVisibility(View.VISIBLE);
                mNewTabBar.setCurrentHomePage();
            }else{
                // In the old-bar case the tabs are rebuilt and the container is rebound as the
                // add-to-cart end view, as onResume does.
                mJMTabBar.setVisibility(View.VISIBLE);
                mJMTabBar.refreshTabs();
                AddCartManager.getChecker().check(this).bindEndView(mJMTabBar.tabBarContainer);
            }
        }
    }


    public View getFloatTabBar() {
        return floatTabBar;
    }

    /**
     * Takes a View so it can serve as a layout onClick handler; the view is unused and the fixed
     * page is opened through UrlRouter.
     */
    public void jumpBX(View view) {
        UrlRouter.open("http://x.mall.example/TreasureBox/TreasureBox/show").start(this);
    }

    public void jumpQD(View view) {
        UrlRouter.open("http://x.mall.example/activity/signin/login").start(this);
    }
}
