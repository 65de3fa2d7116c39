/*
 * Hosts the home screen, which holds either a HomeFragment or a HomePresenterFragment in
 * home_content_frame. On create it applies the theme and (on API 24+) the fullscreen flag, records
 * any ad-common screen URL, and adds a HomeFragment whose lazy-load argument depends on
 * eagerLoadHome. It then checks the hot-patch config and may open a scheme carried in the launch
 * intent. Later intents can swap fragments through handleNewIntent, and the resulting fragmentType
 * drives getPageName, getActivityType, getScreenUrl and getTrackProperties. It registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.home.antifraud.LogUtil;
import com.jm.android.selrelor.home.fragment.HomeFragment;
import com.jm.android.selrelor.home.fragment.HomePresenterFragment;
import com.jm.android.selrelor.home.host.HomeCardRefreshView;
import com.jm.android.selrelor.home.host.HomeCardView;
import com.jm.android.selrelor.hotpatch.manager.HotPatchManager;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;
import com.jm.android.selrelor.tools.LiveUseTimer;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.selrelor.tools.intents.JmSchemeIntent;
import com.jm.android.selrelor.usercenter.util.Action1;
import com.jm.android.jumeisdk.LogManager;
import com.jm.component.shortvideo.cache.VideoCacheHelper;
import com.selrelor.list.common.title.HomeHeaderLayout;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.lang.ref.WeakReference;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CardBaseActivity extends HomeBaseFragmentActivity implements HomeCardRefreshView {
    /**
     * Overwritten by setTitle; nothing else in this class writes or reads it.
     */
    public String currentTab = "home";

    // 如果指定启动时加载首页，则为true
    public static boolean eagerLoadHome = false;

    /**
     * The fragment last placed in home_content_frame; switchFragment replaces it, and
     * handleNewIntent forwards same-type intents to it.
     */
    private HomeFragment currentFragment;

    @BindView(R.id.home_content_frame)
    View mHomeMainLayout;
    @BindView(R.id.home_splash_v)
    View mSplashView;
    @BindView(R.id.second_floor_load_view)
    CompactImageView mSecondFloorLoadView;

    /**
     * FragmentType
     */
    private String fragmentType = "fragment_type_home";
    /**
     * Set to "home" or "pop" together with fragmentType in handleNewIntent; no method in this
     * class reads it.
     */
    String tabName = "home";

    @Override
    public int setLayoutId() {
        // The loader is initialized when the layout id is requested; once it reports itself
        // initialized, init and configure are skipped on later calls.
        if (!ImageLoader2.getInstance().isInitialized()) {
            ImageLoader2.getInstance().init(getApplication());
            ImageLoader2.getInstance().configure();
        }
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts first, so the measured create time includes the theme and super.onCreate
        // work.
        NBSTraceEngine.startTracing(this.getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT", "HomeActivity onCreate方法start");
        // setTheme must run before super.onCreate builds the window content, or the theme would
        // not affect the inflated views.
        applyHomeTheme();
        LogUtil.log("JM_BOOT","HomeActivity super.onCreate方法start");
        super.onCreate(savedInstanceState);
        setFullscreenFlag();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        LogUtil.log("JM_BOOT","HomeActivity super.onCreate方法end");
        // Pre-Lollipop path for when StartActivity.isMeizu() is true and no custom title is used.
        // The content frame is padded by the system status_bar_height dimen and the window may
        // extend under the status bar, so the padding keeps content below it. Any lookup failure
        // is printed and creation goes on.
        if (StartActivity.isMeizu() && com.selrelor.list.common.title.HomeHeaderLayout.isCustomTitle() == false && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);

                int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
                contentFrameLayout.setPadding(0, statusBarHeight, 0, 0);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Inherited page key set to "home" for this screen.
        eagleEyeCrrentPage = "home";
        // Runs before afterCreate, so adUrl already holds the launch ad URL, or null, when the
        // fragment is created.
        captureAdUrl();
        afterCreate();
        LogManager.getInstance().logInfo("JM_BOOT", "HomeActivity onCreate方法end");
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Overridable hook so a subclass can apply a different theme before super.onCreate.
     */
    protected void applyHomeTheme() {
        setTheme(R.style.HomeNormalTheme);
    }

    /**
     * Only API 24+ goes fullscreen; onReset clears this flag again on the same API levels.
     */
    protected void setFullscreenFlag() {
        if (isNougatOrLater()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void afterCreate() {
        LogUtil.log("JM_BOOT","HomeActivity afterOnCreate方法start");
        // Both enter and exit use no_anim, so opening the home screen shows no transition.
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

        // 初始化Fragment
        LogUtil.log("JM_BOOT","HomeActivity initFragment方法start");
        initHomeFragment();
        // When the hot-patch check reports an update, the response and this activity are passed to
        // HotPatchManager.showUpdateDialog.
        HotPatchManager.getInstance().checkHotPatchConfig(new Action1<SocialUpdateRsp>() {
            @Override
            public void call(SocialUpdateRsp socialUpdateRsp) {
                showUpdate(socialUpdateRsp);
            }
            public void showUpdate(final SocialUpdateRsp hotPatchUpdateRsp) {
                final WeakReference<Context> contextWeakReference  = new WeakReference<Context>(CardBaseActivity.this);
                HotPatchManager.showUpdateDialog(hotPatchUpdateRsp,contextWeakReference.get());
            }
        });
        
        // A "source_scheme" extra whose from_wx_mini query value is "1" and whose
        // key_wx_mini_scheme is non-empty has that value Base64-decoded and opened as a UTF-8
        // scheme. If the Base64 is invalid, decodeBase64 returns null and nothing opens. Any
        // exception is printed, so a malformed extra cannot abort creation.
        try {
            Intent intent = getIntent();
            String source = intent.getStringExtra("source_scheme");
            if(!TextUtils.isEmpty(source)){
                Uri uri = Uri.parse(source);
                if(uri != null){      
                    String fromWxMini = uri.getQueryParameter("from_wx_mini");
                    String minischeme = uri.getQueryParameter("key_wx_mini_scheme");
                    if("1".equals(fromWxMini) && !TextUtils.isEmpty(minischeme)){
                        ByteString bytes = ByteString.decodeBase64(minischeme);
                        if(bytes!=null){
                            URLSchemeEngine.openScheme(getActivity(),bytes.utf8());
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initPages() {
        // Binding must come before updateSplashVisibility, which reads mSplashView.
        ButterKnife.bind(this);
        updateSplashVisibility();
    }

    /**
     * On API 24+ the splash view is visible, on older versions it is gone. The null check covers a
     * layout without the view.
     */
    private void updateSplashVisibility(){
        if(mSplashView != null){
            if(isNougatOrLater()){
                mSplashView.setVisibility(View.VISIBLE);
            }else{
                mSplashView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onReset() {
        // setFlags changes only the bits in the mask (FLAG_FULLSCREEN). The value
        // FLAG_FORCE_NOT_FULLSCREEN has no bit inside that mask, so the call clears
        // FLAG_FULLSCREEN and sets nothing.
        if(mSplashView != null && isNougatOrLater()){
            mSplashView.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isNougatOrLater() {
        // API level 24 is Android N (Nougat).
        return Build.VERSION.SDK_INT >= 24;
    }

    /**
     * getActivityType in this class returns only HOME_FRAGMENT or SELL_FRAGMENT. The CARD_*
     * branches in getScreenUrl and getTrackProperties apply only when an override returns those
     * values.
     */
    public enum ActivityType {
        HOME_FRAGMENT,
        SELL_FRAGMENT,
        CARD_NO_NAV, // 不带导航条
        CARD_WITH_NAV, // 带导航条
        OTHER,
    }

    /**
     * 初始化首页
     */
    private void initHomeFragment() {
        // 创建
        currentFragment = new HomeFragment();
        // The launch intent's extras become the fragment arguments, so every intent extra reaches
        // HomeFragment. A fresh Bundle is used when there are none.
        Intent homeIntent = getIntent();
        Bundle bundle = null;
        if (homeIntent != null) {
            bundle = homeIntent.getExtras();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The lazy-load flag is the string "true" or "false", not a boolean. Eager loading also
        // resets TabItemClickHandler.defaultTabType to "home".
        if (eagerLoadHome) {
            bundle.putString("home_fragment_lazy_load", "false");
            TabItemClickHandler.defaultTabType = "home";
            refreshBottomTab();
        } else {
            bundle.putString("home_fragment_lazy_load", "true");
        }

        currentFragment.setArguments(bundle);

        // 加载
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // add rather than replace, because the frame is empty on first creation.
        // commitAllowingStateLoss lets the commit go through after state was saved, at the cost of
        // that change being lost on restore.
        fragmentTransaction.add(R.id.home_content_frame, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Switched-in fragments always get lazy-load "false". A type other than the two known
     * constants throws RuntimeException; handleNewIntent passes only those two.
     */
    private void switchFragment(String fragmentType, Bundle bundle) {
        LogUtil.log("JM_BOOT","HomeActivity 切换fragment,fragmentType="+fragmentType);
        if (bundle == null) {
            bundle = new Bundle();
        }
        // 都是实时加载的
        bundle.putString("home_fragment_lazy_load", "false");

        if ("fragment_type_home".equals(fragmentType)) {
            currentFragment = new HomeFragment();
            currentFragment.setArguments(bundle);
        } else if ("fragment_type_sell".equals(fragmentType)) {
            currentFragment = new HomePresenterFragment();
            currentFragment.setArguments(bundle);
        } else {
            throw new RuntimeException("fragmentType类型错误");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment the frame held before adding the new one.
        fragmentTransaction.replace(R.id.home_content_frame, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public SelreLorBaseActivity getHostActivity() {
        return this;
    }

    @Override
    public HomeCardView getCardView() {
        return this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and routes through the View overload, so every setContentView
        // path ends in super.setContentView with MATCH_PARENT in both directions.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNewIntent(intent);
        LogManager.getInstance().logInfo("JM_BOOT", "HomeActivity onNewIntent方法end");
    }

    /**
     * setIntent makes later getIntent calls, such as getPosition, see the new intent. A non-empty
     * type that differs from fragmentType swaps fragments; for example, "fragment_type_sell" while
     * on home sets tabName "pop" and puts in a HomePresenterFragment. A non-empty unchanged type
     * is forwarded to the current fragment, and an empty type only re-captures the ad URL. A
     * differing type that is neither constant is stored in fragmentType without a swap, so
     * getPageName and getActivityType then fall back to home values.
     */
    protected void handleNewIntent(Intent intent) {
        if (intent != null) {
            setIntent(intent);
            captureAdUrl();

            String type = intent.getStringExtra("home_fragment_type");
            Bundle bundle = intent.getExtras();
            if (!TextUtils.isEmpty(type) && !fragmentType.equals(type)) {
                fragmentType = type;
                if ("fragment_type_home".equals(type)) {
                    tabName = "home";
                    refreshBottomTab();
                    switchFragment("fragment_type_home", bundle);
                } else if ("fragment_type_sell".equals(type)) {
                    tabName = "pop";
                    refreshBottomTab();
                    switchFragment("fragment_type_sell", bundle);
                }
            } else if (!TextUtils.isEmpty(type) && currentFragment != null && intent != null) {
                currentFragment.onNewIntent(intent);
            }
        }
    }

    /**
     * Only logs in this class.
     */
    private void refreshBottomTab() {
        LogUtil.log("JM_BOOT", "HomeActivity 刷新底部Tab的UI");
    }

    @Override
    public void refreshCard() {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onStart方法start");
        super.onStart();
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onStart方法end");
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onPause() {
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onPause方法start");
        super.onPause();
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onPause方法end");
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onStop方法start");
        super.onStop();
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onStop方法end");
    }

    /**
     * Unregisters before super.onDestroy. Afterwards the video cache is released and cleared, then
     * onDestroyHook gives subclasses a last step.
     */
    @Override
    protected void onDestroy() {
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onDestroy方法start");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        VideoCacheHelper.getInstance(getContext()).release();
        VideoCacheHelper.getInstance(getContext()).clear();
        onDestroyHook();
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onDestroy方法end");
    }

    protected void onDestroyHook() {

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Records usage for the current user id on every resume.
        LiveUseTimer.recordUsage(getUserId(this));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity onActivityResult方法end,requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * Maps fragmentType: home gives "home", sell gives "pop", and any other value gives "home".
     */
    @Override
    public String getPageName() {
        if ("fragment_type_home".equals(fragmentType)) {
            return "home";
        } else if ("fragment_type_sell".equals(fragmentType)) {
            return "pop";
        }
        return "home";
    }

    @Override
    public ActivityType getActivityType() {
        if ("fragment_type_home".equals(fragmentType)) {
            return ActivityType.HOME_FRAGMENT;
        } else if ("fragment_type_sell".equals(fragmentType)) {
            return ActivityType.SELL_FRAGMENT;
        }
        return ActivityType.HOME_FRAGMENT;
    }

    @Override
    protected void setWindowTheme() {
        super.setWindowTheme();
    }

    @Override
    public void setTitle(String title) {
        // Stores the title in currentTab instead of changing the window title.
        currentTab = title;
    }

    @Override
    public String getPosition() {
        // Returns the intent's non-empty "position" extra, otherwise "home".
        String title = "home";
        Intent intent = getIntent();
        if (intent != null) {
            String position = intent.getStringExtra("position");
            if (!TextUtils.isEmpty(position)) {
                title = position;
            }
        }
        return title;
    }

    /**
     * Static: broadcasts the attention-changed action with the user id as "uid", from any Context.
     */
    public static void sendAttentionChanged(Context context, String userId) {
        Intent intent = new Intent("com.jm.android.intent.attentionchanged");
        intent.putExtra("uid", userId);
        context.sendBroadcast(intent);
    }

    @Override
    public String getScreenUrl() {
        // The inherited URL is kept unless it is empty or an ad-common URL. In that case
        // SELL_FRAGMENT gets homePopScheme, the CARD_* types keep the original, and all other
        // types get homePageScheme. Example: an ad-common URL on the home fragment is reported as
        // homePageScheme.
        String screenUrl = getOriginScreenUrl();
        if(TextUtils.isEmpty(screenUrl) || isAdCommonUrl(screenUrl)){
            if (ActivityType.SELL_FRAGMENT == getActivityType()) {
                screenUrl = JmSchemeIntent.homePopScheme;
            } else if (ActivityType.CARD_NO_NAV == getActivityType() || ActivityType.CARD_WITH_NAV == getActivityType()) {
            }else {
                screenUrl = JmSchemeIntent.homePageScheme;
            }
        }
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity sensor-geturl: "+ screenUrl);
        return screenUrl;
    }


    public String getOriginScreenUrl(){
        String screenUrl = super.getScreenUrl();
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity getOriginScreenUrl: "+ screenUrl);
        return screenUrl;
    }
    /**
     * Ad-common URL from the last capture, exposed through getSubtitle and cleared by hide.
     */
    private String adUrl;

    private void captureAdUrl() {
        // Clearing first means a non-ad URL leaves adUrl null instead of keeping the value from an
        // earlier intent.
        hide();
        String url = super.getScreenUrl();
        if (isAdCommonUrl(url)) {
            adUrl = url;
        }
    }

    @Override
    public String getSubtitle() {
        return adUrl;
    }

    @Override
    public void hide() {
        adUrl = null;
    }

    private static boolean isAdCommonUrl(String url) {
        // Prefix check on the ad-common page scheme; null gives false.
        if (url != null && url.startsWith("jumeimall://page/adcommon?")) {
            return true;
        }
        return false;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Starts from the inherited properties, or an empty object. $screen_name is set to the pop
        // or page scheme like getScreenUrl. For the CARD_* types the object is fetched again from
        // super without changes.
        JSONObject object = super.getTrackProperties();
        if(object == null){
            object =new JSONObject();
        }
        if (ActivityType.SELL_FRAGMENT == getActivityType()) {
            object.put("$screen_name",JmSchemeIntent.homePopScheme);
        } else if (ActivityType.CARD_NO_NAV == getActivityType() || ActivityType.CARD_WITH_NAV == getActivityType()){
            object = super.getTrackProperties();
        }else {
            object.put("$screen_name",JmSchemeIntent.homePageScheme);
        }
        LogManager.getInstance().logInfo("JM_BOOT","HomeActivity sensor-source_param: "+( object instanceof JSONObject ? NBSJSONObjectInstrumentation.toString( object  ): object.toString() ));
        return object;
    }

    /**
     * ThreadMode.MAIN delivers on the main thread whatever thread posted the event; the handler
     * then calls the inherited updateLiveBottomFlag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent event) {
        updateLiveBottomFlag();
    }

    @Override
    public CompactImageView getImageView() {
        return mSecondFloorLoadView;
    }

    @Override
    public View getContentView() {
        return mHomeMainLayout;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // When loading ends, the content view's vertical translation goes back to 0, undoing any
        // offset applied to it during the load.
        mSecondFloorLoadView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (!isLoading) {
            ViewCompat.setTranslationY(getContentView(), 0);
        }
    }

    @Override
    public View getHeaderView() {
        // This screen supplies no header view.
        return null;
    }

    /**
     * Both jump methods take a View so they fit click-handler signatures; the view is ignored and
     * a fixed URL is opened through Router.
     */
    public void jumpBX(View view) {
        Router.create("http://x.mall.example/TreasureBox/TreasureBox/show")
            .start(this);
    }

    public void jumpQD(View view) {
        Router.create("http://x.mall.example/activity/signin/login").start(this);
    }


}
