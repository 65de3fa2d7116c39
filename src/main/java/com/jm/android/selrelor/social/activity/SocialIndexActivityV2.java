/*
 * Hosts the social home screen: a ViewPager of tab fragments built from a server response, plus
 * lifecycle fan-out to other components. On start-up initPages calls SocialEntryManager.enter. Its
 * finish listener calls loadCommonData. A successful response flows through setFragmentsData into
 * one fragment per tab code. setDefaultTab then picks and shows the initial tab and may run the
 * once-a-day publish-guide animation. Lifecycle callbacks post a SocialIndexActivityEvent on
 * EventBus named after the calling method, and the activity also subscribes to tab, publish, edit
 * and close events. The last selected tab and the last guide day live in the "social_sp_info"
 * preferences.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.social.FinishCallbacks;
import com.jm.android.jmav.util.BaseTool;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tabbar.TabBarItemEntity;
import com.jm.android.selrelor.baselib.tabbar.TabItemClickHandler;
import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.index.api.IndexApis;
import com.jm.android.selrelor.social.index.api.SocialDefaultRequestListener;
import com.jm.android.selrelor.social.index.event.EditBlogEvent;
import com.jm.android.selrelor.social.index.event.OnTabSelectedEvent;
import com.jm.android.selrelor.social.index.event.SocialIndexActivityEvent;
import com.jm.android.selrelor.social.index.fragment.SocialIndexAttentionFragment;
import com.jm.android.selrelor.social.index.fragment.SocialIndexChatFragment;
import com.jm.android.selrelor.social.index.fragment.SocialIndexLiveFragment;
import com.jm.android.selrelor.social.index.fragment.base.SocialIndexBaseFragment;
import com.jm.android.selrelor.social.index.helper.SocialScrollerHelper;
import com.jm.android.selrelor.social.index.helper.SocialVideoHelper;
import com.jm.android.selrelor.social.index.views.SocialViewPageTitleLayout;
import com.jm.android.selrelor.social.index.views.observablescrollview.CacheFragmentStatePagerAdapter;
import com.jm.android.selrelor.social.utils.SocialUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.LiveUseTimer;
import com.jm.android.selrelor.tools.ShareDialogManager;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.social.index.event.DismissSocialHotLiveDotEvent;
import com.selrelor.protocol.event.VideoEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initPages and onClickListener override base-class hooks. The pager adapter stays null until the
 * first successful load, so code that reads it, such as showFragment and refreshAllFragmentsData,
 * must run after setFragmentsData.
 */
@NBSInstrumented
public class SocialIndexActivityV2 extends SelreLorBaseActivity {
    public static final String TAG = SocialIndexActivityV2.class.getSimpleName();
    /**
     * Intent extra naming the tab to open. setDefaultTab gives it first priority, but uses it only
     * when the loaded tabs contain that exact code.
     */
    public static final String SHOW_TAB_CODE = "default_show_tab_code";
    /**
     * Key in "social_sp_info" holding the tab last selected through onTabSelected. It is used when
     * the intent names no usable tab.
     */
    public static final String DEFAULT_SELECT_TAB_CODE = "default_select_tab_code";
    public static final String FIRST_ENTER_SOCIAL_KEY = "first_enter_social";
    /**
     * 在SP中判断是否是新的一天
     */
    public static final String CURRENT_TIME = "current_time";

    public static final String SOCIAL_INDEX_ACTIVITY_JM_PUSH_DIALOG    = "social_index_activity_jm_push_dialog";

    /**
     * Bundle key under which every tab fragment receives the whole CommonIndexRsp as a
     * Serializable argument.
     */
    public static final String KEY_COMMON_INDEX_RSP    = "common_index_rsp";

    public static final int                 detail_requestCode  = 1000;
    public NBSTraceUnit _nbs_trace;
    /**
     * Set by onClickLiveMore. While true, a back press that no fragment consumes returns to the
     * community tab instead of leaving. Selecting any non-live tab clears it.
     */
    private      boolean                    mSaveOnClickMore;
    @BindView(R.id.social_all_empty_layout)
    LinearLayout                            mSocialAllEmptyLayout;
    @BindView(R.id.social_all_reload_btn)
    Button                                  mSocialAllReloadBtn;
    @BindView(R.id.social_page_title)
    SocialViewPageTitleLayout               mSocialViewPageTitleLayout;
    @BindView(R.id.social_view_pager)
    ViewPager                               mViewPager;
    private CacheFragmentStatePagerAdapter  mCacheFragmentStatePagerAdapter;
    @BindView(R.id.social_guide_create_av)
    ImageView guideCreateAvImageView;

    /**
     * Last response passed to setDefaultTab. It is null until the first load succeeds, so an
     * onNewIntent that arrives earlier changes nothing.
     */
    private CommonIndexRsp                  mCommonIndexRsp;
    private FragmentManager mFragmentManager;
    /**
     * Share helper handed in through setSimpleShare. It is released on replacement and in
     * onDestroy, and receives results for request codes 10103 and 10104.
     */
    private ShareDialogManager              simpleShare;
    private SocialVideoHelper               mSocialVideoHelper;
    private SocialScrollerHelper mSocialScrollerHelper;

    @BindView(R.id.bottom)
    ViewGroup mBottomView;

    /**
     * Latest edit event, kept so the result for request code 5555 can be written back into its
     * text view and post.
     */
    public EditBlogEvent mEditBlogEvent;

    public boolean firstEnterSocial = true;
    /**
     * Millisecond timestamp read from CURRENT_TIME in initFirstEnterSocial. Whether it falls today
     * decides if the guide plays.
     */
    public long currentTime = 0;
    TranslateAnimation animation;

    @Override
    public int setLayoutId() {
        return R.layout.social_activity_index_v2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        // Window features must be requested before any content view is added, so these calls and
        // the default tab type come ahead of super.onCreate. The saved state reaches subscribers
        // inside the posted event.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        TabItemClickHandler.defaultTabType = "gam";
        super.onCreate(savedInstanceState);

        SocialIndexActivityEvent socialIndexActivityEvent = new SocialIndexActivityEvent();
        socialIndexActivityEvent.savedInstanceState = savedInstanceState;
        postEvent(socialIndexActivityEvent);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        postEvent(new SocialIndexActivityEvent());

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void initPages() {
        Statistics.onEvent2(this, "cm_page_home");
        Statistics.trackPageEnterWithAbTest("c_page_home", "", "", "", System.currentTimeMillis(), "", "");
        mFragmentManager = getSupportFragmentManager();

        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initPages runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Binding must come before initViews, which uses the bound pager, title layout and reload
        // button.
        ButterKnife.bind(this);

        initViews();
        initSocialEntrance();

        mSocialVideoHelper = new SocialVideoHelper(this);
        mSocialScrollerHelper = new SocialScrollerHelper(this);
    }

    /**
     * Both player methods do nothing until initPages has created the video helper.
     */
    public void stopPlayer() {
        if (mSocialVideoHelper != null) {
            Log.d("jdoe",SocialIndexActivityV2.class.getSimpleName() + "#stopPlayer()...");
            mSocialVideoHelper.stopPlay();
            Log.d("jdoe","SocialVideoHelper#stopPlay()...7" );
        }
    }

    public void resumePausedPlayerIfNeeded() {
        if (mSocialVideoHelper != null) {
            Log.d("jdoe",SocialIndexActivityV2.class.getSimpleName() + "#resumePausedPlayerIfNeeded()...");
            mSocialVideoHelper.resumePausedPlayerIfNeeded();
        }
    }

    private void initViews() {
        if (mDialogView != null) {
            mDialogView.setClickable(true);
        }
        // Keeps two pages on each side of the current one alive, so with three tabs every fragment
        // stays attached while switching.
        mViewPager.setOffscreenPageLimit(2);
        mSocialViewPageTitleLayout.setViewPager(mViewPager);

        mSocialAllReloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reload repeats the whole entry flow, not just the index request, so the listener
                // is registered again under the same TAG.
                initSocialEntrance();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initSocialEntrance() {
        showProgressDialog();
        // Registration is keyed by TAG, which onDestroy uses to unregister. enter then reports
        // back through mSocialInitFinishedListener.
        SocialEntryManager.getInstance().registerListener(mSocialInitFinishedListener, TAG);
        SocialEntryManager.getInstance().enter(this);
    }

    FinishCallbacks.OnFinishedListener mSocialInitFinishedListener = new FinishCallbacks.OnFinishedListener() {
        @Override
        public void onFinished(int resCode) {
            // Any result code other than 3 goes on to load the tab data; on 3 this listener does
            // nothing.
            if (resCode != 3) {
                loadCommonData();
            }
        }
    };

    private void initFirstEnterSocial() {
        // Runs only when the user config supplies a guide image URL. The image is loaded into the
        // guide view before the once-per-day check.
        if (!TextUtils.isEmpty(SocialEntryManager.getInstance().getUserConfig().guide_image_url)) {
            Picasso.with(mContext).load(SocialEntryManager.getInstance().getUserConfig().guide_image_url).into(guideCreateAvImageView);
            SharedPreferences sp = getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
            currentTime = sp.getLong(CURRENT_TIME, 0);
            // With nothing stored, the default 0 falls in 1970 and is never today, so the first
            // visit always shows the guide. The new timestamp is saved before animating, so later
            // visits that day skip it.
            boolean isAnotherDay = !DateUtils.isToday(currentTime);
            if (isAnotherDay) {
                sp.edit().putLong(CURRENT_TIME, System.currentTimeMillis()).apply();
                guideCreateAvImageView.clearAnimation();
                // The deltas are absolute pixels, so the view slides 20 px up. Each run lasts 500
                // ms, and 6 repeats in REVERSE mode give 7 runs: about 3.5 s of bouncing, after
                // which onAnimationEnd hides the view.
                animation = new TranslateAnimation(
                        0, 0,
                        0, -20);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(6);
                animation.setRepeatMode(Animation.REVERSE);
                guideCreateAvImageView.setVisibility(View.VISIBLE);
                guideCreateAvImageView.startAnimation(animation);
                // The activity itself is the listener; onClickListener handles the
                // social_guide_create_av id by opening PublishActivity.
                guideCreateAvImageView.setOnClickListener(this);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the guide when the bouncing finishes, so it never stays on screen
                        // after the last run.
                        if (guideCreateAvImageView != null) {
                            guideCreateAvImageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must be stored before setDefaultTab, which reads SHOW_TAB_CODE from
        // getIntent().
        setIntent(intent);
        setDefaultTab(mCommonIndexRsp);
        TabItemClickHandler.defaultTabType = "gam";
    }

    View.OnClickListener onLiveClickListener;

    public void setOnLiveClickListener(View.OnClickListener onLiveClickListener) {
        this.onLiveClickListener = onLiveClickListener;
    }

    @Override
    public void onClickListener(View v) {
        int v_id = v.getId();
        // Rapid repeat clicks are dropped before any handling, including the base-class fallback.
        if (SocialUtils.isRapidClick()) {
            return;
        }
        if (v_id == R.id.live){
            TabBarItemEntity tag = (TabBarItemEntity) v.getTag();
            // A live-tab tap opens PublishActivity only when the tag's content equals
            // defaultTabType and is "gam"; defaultTabType is set to "gam" in onCreate and
            // onNewIntent. Any other case falls through to super.onClickListener. The view's tag
            // must be a TabBarItemEntity.
            if (TabItemClickHandler.defaultTabType != null && TabItemClickHandler.defaultTabType.equalsIgnoreCase(tag.content)) {
                if ("gam".equalsIgnoreCase(tag.content)) {
                    if (onLiveClickListener != null) {
                        onLiveClickListener.onClick(v);
                    }
                    Statistics.onEvent2(this, "cm_click_post_navi");
                    Intent intent = new Intent(this, PublishActivity.class);
                    startActivity(intent);
                    return;
                }
            }
        } else if (v_id == R.id.social_guide_create_av) {
            Intent intent = new Intent(this, PublishActivity.class);
            startActivity(intent);
            return;
        }
        super.onClickListener(v);
    }

    /**
     * A success needs a response with at least one tab. Every failure path shows the empty layout
     * with its reload button and cancels the progress dialog.
     */
    private void loadCommonData() {
        IndexApis.commonIndex(this, new SocialDefaultRequestListener<CommonIndexRsp>() {
            @Override
            public void onSuccess(CommonIndexRsp commonIndexRsp) {
                if (commonIndexRsp == null || commonIndexRsp.tabs == null || commonIndexRsp.tabs.size() <= 0) {
                    loadFailed();
                } else {
                    mSocialAllEmptyLayout.setVisibility(View.GONE);
                    String displayRedDot = commonIndexRsp.display_red_dot;
                    SettingManager sm = new SettingManager(getApplicationContext());
                    // The red-dot flag is written to the settings database before the event goes
                    // out. In this class, onDismissSocialHotLiveDotEvent reacts to that event by
                    // calling updateLiveBottomFlag.
                    sm.useDb(JmSettingConfig.DB_NAME.SELRELOR).putString("display_red_dot", displayRedDot);

                    //发送跟新直播入口的事件
                    EventBus.getDefault().post(new DismissSocialHotLiveDotEvent());
                    setFragmentsData(commonIndexRsp);
                }
            }

            @Override
            public void onError(JMNewError jmNewError) {
                super.onError(jmNewError);
                // Keeps the SDK's error message in the inherited m_sMessage before showing the
                // empty layout.
                m_sMessage = jmNewError.getJMErrorMessage();
                loadFailed();

            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                // For failed requests, the message comes from the request's default JSON data.
                m_sMessage = data.getRequestParams().getDefaultJsonData().getMessage();
                loadFailed();
            }


            private void loadFailed() {
                mSocialAllEmptyLayout.setVisibility(View.VISIBLE);
                cancelProgressDialog();
            }
        });
    }

    private void setFragmentsData(CommonIndexRsp commonIndexRsp) {
        if (mViewPager != null && mSocialViewPageTitleLayout != null) {
            final ArrayList<Fragment> fragments = getAllFragments(commonIndexRsp);
            // The list is empty when the first tab code is unknown, because getAllFragments stops
            // at the first code it does not recognize. This case is handled like a failed load.
            if (fragments.size() == 0) {
                mSocialAllEmptyLayout.setVisibility(View.VISIBLE);
                cancelProgressDialog();
            } else {
                // A new adapter is built on every load. createItem returns the prebuilt instances
                // by position, so page order matches tab order up to the first unknown code.
                mCacheFragmentStatePagerAdapter = new CacheFragmentStatePagerAdapter(mFragmentManager) {
                    @Override
                    protected Fragment createItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                };
                mViewPager.setAdapter(mCacheFragmentStatePagerAdapter);
                // Title data and the default tab are set only after the adapter is attached,
                // because showFragment reads the adapter's items.
                mSocialViewPageTitleLayout.setData(commonIndexRsp);
                setDefaultTab(commonIndexRsp);
            }
        }
    }

    /**
     * Maps each tab code to a fragment type, in response order. The loop returns at the first
     * unknown code, dropping every tab after it. For example, codes live_list, foo, chat yield
     * only the live fragment. Repeated codes yield repeated fragments, and a null response or tab
     * list yields an empty list.
     */
    private ArrayList<Fragment> getAllFragments(CommonIndexRsp commonIndexRsp) {
        ArrayList<Fragment> fragments;
        if (commonIndexRsp == null || commonIndexRsp.tabs == null) {
            fragments = new ArrayList<>();
        } else {
            fragments = new ArrayList<>();
            List<CommonIndexRsp.TabsEntity> tabs = commonIndexRsp.tabs;
            for (CommonIndexRsp.TabsEntity tabsEntity : tabs) {
                SocialIndexBaseFragment socialIndexBaseFragment = null;
                switch (tabsEntity.code) {
                    case "live_list":
                        socialIndexBaseFragment = new SocialIndexLiveFragment();
                        break;
                    case "community":
                        socialIndexBaseFragment = new SocialIndexAttentionFragment();
                        break;
                    case "chat":
                        socialIndexBaseFragment = new SocialIndexChatFragment();
                        break;
                    default:
                        return fragments;
                }
                if (socialIndexBaseFragment != null) {
                    Bundle fragmentData = new Bundle();
                    fragmentData.putSerializable(KEY_COMMON_INDEX_RSP, commonIndexRsp);
                    socialIndexBaseFragment.setArguments(fragmentData);
                    fragments.add(socialIndexBaseFragment);
                }
            }
        }
        return fragments;
    }

    /**
     * 处理展示的Fragment
     *
     * @param commonIndexRsp
     */
    private void setDefaultTab(CommonIndexRsp commonIndexRsp) {
        // Chooses the tab in priority order: the SHOW_TAB_CODE intent extra, then the code saved
        // in preferences, then the server's default_tab_code, then "live_list" when that is empty.
        // The first two count only if a loaded tab has that code. For example, intent "chat" with
        // tabs live_list and community falls back to the server default.
        if (commonIndexRsp != null) {
            mCommonIndexRsp = commonIndexRsp;
            String tabCode = null;
            if (getIntent() != null) {
                String intentTabCode = getIntent().getStringExtra(SHOW_TAB_CODE);
                if (!TextUtils.isEmpty(intentTabCode)) {
                    tabCode = intentTabCode;
                    JavLogger.debug(TAG, "setDefaultTab, intent code=" + intentTabCode);
                }
            }

            if (TextUtils.isEmpty(tabCode)) {
                SharedPreferences sp = getSharedPreferences("social_sp_info", Context.MODE_PRIVATE);
                String spTabCode = sp.getString(DEFAULT_SELECT_TAB_CODE, "");
                tabCode = spTabCode;
                JavLogger.debug(TAG, "setDefaultTab, sp code=" + spTabCode);
            }

            // A candidate code counts only if some loaded tab carries exactly that code; an empty
            // code never matches.
            boolean containTabCode = false;
            if (commonIndexRsp.tabs != null) {
                for (CommonIndexRsp.TabsEntity tabsEntity : commonIndexRsp.tabs) {
                    if (!TextUtils.isEmpty(tabCode) && tabCode.equals(tabsEntity.code)) {
                        containTabCode = true;
                        break;
                    }
                }
            }

            if (!containTabCode) {
                String serverTabCode = commonIndexRsp.default_tab_code;
                tabCode = serverTabCode;
                JavLogger.debug(TAG, "setDefaultTab, server code=" + serverTabCode);
            }

            if (TextUtils.isEmpty(tabCode)) {
                tabCode = "live_list";
            }
            // Overwrites the response's default code, so later reads of mCommonIndexRsp see the
            // tab actually chosen.
            commonIndexRsp.default_tab_code = tabCode;
            JavLogger.debug(TAG, "setDefaultTab, show code=" + tabCode);
            showFragment(commonIndexRsp.default_tab_code);
            // The guide check runs after every default-tab choice, including from onNewIntent, but
            // the stored day limits it to once a day.
            initFirstEnterSocial();
        }
    }

    /**
     * Selects the first page whose fragment reports the given tab code. An empty code or no match
     * leaves the pager unchanged.
     */
    public void showFragment(String tabCode) {
        if (!TextUtils.isEmpty(tabCode)) {
            SocialIndexBaseFragment socialIndexBaseFragment;
            int count = mCacheFragmentStatePagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                socialIndexBaseFragment = (SocialIndexBaseFragment) mCacheFragmentStatePagerAdapter.getItem(i);
                if (tabCode.equals(socialIndexBaseFragment.getTabCode())) {
                    mViewPager.setCurrentItem(i);
                    // ViewPager reports no page change when the requested item is already current,
                    // as position 0 is right after setAdapter, so the title layout is told
                    // directly.
                    if (i == 0 && mSocialViewPageTitleLayout != null) {
                        mSocialViewPageTitleLayout.onPageItemSelected(i);
                    }
                    return;
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(OnTabSelectedEvent event) {
        final SocialIndexBaseFragment fragment = event.mSelectedBaseFragment;
        if (fragment != null && mViewPager != null) {
            // Persists the selected tab so the next setDefaultTab can restore it when no intent
            // extra names one.
            getSharedPreferences("social_sp_info", Context.MODE_PRIVATE).edit().putString(SocialIndexActivityV2.DEFAULT_SELECT_TAB_CODE, fragment.getTabCode()).apply();
            // Channel statistics are sent 2 seconds later from the pager's message queue, using
            // the fragment captured now.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setEvent(fragment.getCurrentTab());
                }
            }, 2000);
            checkPushAndShowAlertDialog(SOCIAL_INDEX_ACTIVITY_JM_PUSH_DIALOG);
        }
        // Leaving the live tab ends the mode set by onClickLiveMore, so back no longer jumps to
        // community.
        if (mSaveOnClickMore && !(event.mSelectedBaseFragment instanceof SocialIndexLiveFragment)) {
            mSaveOnClickMore = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissSocialHotLiveDotEvent(DismissSocialHotLiveDotEvent DismissSocialHotLiveDotEvent) {
        updateLiveBottomFlag();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();
        isRefreshLiveBottom = false;
        MobclickAgent.onResume(this);
        postEvent(new SocialIndexActivityEvent());
        LiveUseTimer.startTiming();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SocialIndexActivityEvent socialIndexActivityEvent = new SocialIndexActivityEvent();
        socialIndexActivityEvent.newConfig = newConfig;
        postEvent(socialIndexActivityEvent);

        Log.d("jdoe","SocialIndexActivityV2#onConfigurationChanged, newConfig: " + newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and hides the guide. It reappears only after a later setDefaultTab on a new day.
        guideCreateAvImageView.clearAnimation();
        guideCreateAvImageView.setVisibility(View.GONE);
        MobclickAgent.onPause(this);
        postEvent(new SocialIndexActivityEvent());
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        postEvent(new SocialIndexActivityEvent());
        super.onStop();

        Log.d("jdoe","SocialIndexActivityV2#onStop()");
    }

    @Override
    protected void onDestroy() {
        // Unregistering by TAG and from EventBus stops callbacks from reaching the destroyed
        // activity. The share helper set through setSimpleShare is released here.
        super.onDestroy();
        postEvent(new SocialIndexActivityEvent());
        SocialEntryManager.getInstance().unregisterListener(TAG);
        EventBus.getDefault().unregister(this);
        if (simpleShare != null) {
            simpleShare.release();
        }
    }

    private void postEvent(SocialIndexActivityEvent socialIndexActivityEvent) {
        // The event name is the method name at index 3 of the current thread's stack. On Android
        // the runtime's two stack-fetching frames and postEvent come first, so index 3 is the
        // caller, such as "onResume". Any extra wrapper between the caller and postEvent would
        // shift the name.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        JavLogger.debug(TAG, String.format("postEvent, eventName=%s", methodName));
        socialIndexActivityEvent.mEventName = methodName;
        socialIndexActivityEvent.mActivity = this;
        EventBus.getDefault().post(socialIndexActivityEvent);
    }

    /**
     * 上报频道点击统计
     *
     * @param tabsEntity
     */
    public void setEvent(CommonIndexRsp.TabsEntity tabsEntity) {
        // Sends the channel click event with the tab code. "community" then gets its own pair of
        // counters; every other code, chat included, gets the live pair.
        if (tabsEntity != null) {
            Statistics.sendEagleEyeEvent("c_event_click_channel", "c_page_home", System.currentTimeMillis(), "channel=" + tabsEntity.code, "");
            if (tabsEntity.code.equals("community")) {
                Statistics.onEvent2(this, "cm_click_channel_home_attention");
                Statistics.onEvent2(this, "cm_page_home_attention");
            } else {
                Statistics.onEvent2(this, "cm_click_channel_home_live");
                Statistics.onEvent2(this, "cm_page_home_live");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishingVideoEvent(VideoEvent videoEvent) {
        // Acts only when the community tab is showing and the video status is 3, and then calls
        // showFragment("community") on that same tab.
        if (getCurrentFragment() != null && "community".equals(getCurrentFragment().getTabCode()) && videoEvent.getStatus() == 3) {
            showFragment("community");
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(String finishSocialIndex) {
        if (!isFinishing() && "finishSocialIndex".equals(finishSocialIndex)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditBlog(EditBlogEvent editBlogEvent) {
        mEditBlogEvent = editBlogEvent;
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in this order. First the video helper may consume the press. Before
        // any tab data has loaded, the default back applies. Otherwise the current fragment gets a
        // chance, and after onClickLiveMore the press returns to community instead of leaving.
        if(mSocialVideoHelper.onBackPressed()){
            return;
        }else if (mCacheFragmentStatePagerAdapter == null) {
            super.onBackPressed();
        } else {
            SocialIndexBaseFragment fragment = getCurrentFragment();
            if (fragment == null || !fragment.onBackPressed()) {
                if(mSaveOnClickMore){
                    showFragment("community");
                    mSaveOnClickMore = false;
                }else{
                    super.onBackPressed();
                }

            }
        }
    }

    public SocialIndexBaseFragment getCurrentFragment() {
        // Null until the first successful load. After that, returns the adapter's item at the
        // pager's current position.
        return mCacheFragmentStatePagerAdapter == null ? null :(SocialIndexBaseFragment) mCacheFragmentStatePagerAdapter.getItem(mViewPager.getCurrentItem());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the visible fragment, then to subscribers of the activity event.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
        SocialIndexActivityEvent socialIndexActivityEvent = new SocialIndexActivityEvent();
        socialIndexActivityEvent.requestCode = requestCode;
        socialIndexActivityEvent.resultCode = resultCode;
        socialIndexActivityEvent.data = data;
        postEvent(socialIndexActivityEvent);

        if (requestCode == 10103 || requestCode == 10104) {
            if (simpleShare != null) {
                simpleShare.onActivityResult(requestCode, resultCode, data, null);
            }
        }
        if (requestCode == 5555) {
            // For request 5555, the returned "result" text with whitespace collapsed replaces both
            // the edited text view and the post description held by the last EditBlogEvent.
            // Nothing happens if no edit event was received or the result carries no data.
            if (null != mEditBlogEvent && data != null) {
                String result = TextEllipsizer.collapseWhitespace(data.getStringExtra("result"));

                if (null != mEditBlogEvent.mUserPublishContent) {
                    mEditBlogEvent.mUserPublishContent.setText(result);
                }

                if (null != mEditBlogEvent.socialPost) {
                    mEditBlogEvent.socialPost.description = result;
                }

            }
        }
    }

    /**
     * Keeps a single share helper: the previous one is released before it is replaced, so callers
     * must stop using the old instance.
     */
    public void setSimpleShare(ShareDialogManager simpleShare) {
        if (this.simpleShare != null) {
            this.simpleShare.release();
        }

        this.simpleShare = simpleShare;
    }

    public SocialScrollerHelper getSocialScrollerHelper() {
        return mSocialScrollerHelper;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View guideTabView = findViewById(R.id.imag_tabbar_back);
            View titleTabView = findViewById(R.id.social_page_title);
            View scrollTabView = findViewById(R.id.scroll_container);
            if (null != guideTabView && null != titleTabView && null != scrollTabView) {
                // The scroll container's bottom margin equals the tab bar image height minus 40
                // dp. For example, a 150 px image at density 3 gives 150 − 120 = 30 px, and a
                // shorter image gives a negative margin. It is recomputed on each focus gain, once
                // views have been measured.
                int margin = guideTabView.getHeight() - BaseTool.dip2px(this, 40.0F);
                if (scrollTabView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollTabView.getLayoutParams();
                    layoutParams.bottomMargin = margin;
                    scrollTabView.requestLayout();
                }
            }
        }
    }

    /**
     * Switches to the live tab and shows the toolbar. The flag makes the next unconsumed back
     * press return to community.
     */
    public void onClickLiveMore() {
        mSaveOnClickMore = true;
        showFragment("live_list");
        getSocialScrollerHelper().showToolbar();
    }


    public void refreshAllFragmentsData() {
        // Needs an adapter, so call it only after a successful load. Entries that are not tab
        // fragments, including empty slots, are skipped.
        Fragment[] allFragments = mCacheFragmentStatePagerAdapter.getAllFragments();
        for (Fragment fragment : allFragments) {
            if (fragment instanceof SocialIndexBaseFragment) {
                SocialIndexBaseFragment base = ((SocialIndexBaseFragment) fragment);
                base.getAdapter().notifyUpdate();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
