/*
 * Runs a two-tab flash-sale list page: a today tab and a tomorrow tab, each backed by its own list
 * fragment, both added to one container and swapped by hiding one and showing the other. Fragments
 * ask for pages through requestData, which passes the call on to the presenter. The presenter
 * answers through refreshData or loadFail. refreshData fills the page title, the tab labels and
 * the share data, then hands the list to the fragment of the current tab. The currentType field
 * decides which tab is shown, which fragment a pull-to-refresh or a response reaches, and how a
 * timer expiry is handled.
 */
package com.selrelor.list.active;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.statusbar.StatusBarHelper;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.baselib.tools.StatusBarUtils;
import com.selrelor.list.R;
import com.selrelor.list.active.interfaces.ISeckillActive;
import com.selrelor.list.active.presenter.SeckillActivePresenter;
import com.selrelor.list.base.ListBaseActivity;
import com.selrelor.list.handler.SeckillActiveHandler;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.result.ShareResultListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for the presenter, which reports back through refreshData, loadFail and
 * getContext.
 */
@NBSInstrumented
public class SeckillActiveActivity extends ListBaseActivity implements ISeckillActive {

    private TextView tv_today;
    private TextView tv_tomorrow;
    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_share;

    private LinearLayout ll_view_1;

    private SwipeRefreshLayout refresh_layout;

    /**
     * Anchor view for the share popup opened in openShare.
     */
    private View ll_root_view;//整个界面视图

    /**
     * Only the value "today" is ever compared, so any other value, including null from a missing
     * intent extra, takes the tomorrow branch everywhere below. initData overwrites this default
     * with the intent extra.
     */
    private String currentType = "today";// today 为今日必抢， tomorrow 为明日预告

    /**
     * Stays null until the first refreshData arrives, and openShare does nothing while it is null.
     */
    private List<ShareInfo> shareList;

    //数据列表的fragment
    private SeckillActiveFragment todayFragment;
    /**
     * Both fragments are created once in initData and kept for the activity's lifetime. The tab,
     * refresh and timer handlers use them without null checks, so they rely on initData having
     * run.
     */
    private SeckillActiveFragment tomorrowFragment;

    /**
     * Created in initData, and used by requestData and openShare.
     */
    private SeckillActivePresenter seckillActivePresenter;


    @Override
    protected int getContentView() {
        return R.layout.ls_activity_seckill;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        StatusBarHelper.setTranslucentStatus(this);
        // The dark-theme call reports whether it worked. Only when it fails is a fixed ARGB
        // status-bar color painted instead.
        if (!StatusBarHelper.setStatusBarDarkTheme(this, false)) {
            StatusBarHelper.setStatusBarColor(this, 0x55000000);
        }
        RelativeLayout rl_title_layout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title_layout.getLayoutParams();
        // The root does not fit system windows, so content draws under the status bar, and the
        // title bar is made taller by the bar's height. Example: a 72px status bar and 48dp at
        // density 3 (144px) give 216px.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());//占位导航栏
        // A status-bar height of zero falls back to 30 pixels, so the title never sits flush
        // against the top edge.
        if (statusBarHeight == 0) {
            statusBarHeight = 30;
        }
        layoutParams.height = ScreenUtils.dpToPx(48.0F) + statusBarHeight;
        rl_title_layout.setLayoutParams(layoutParams);

        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        ll_root_view = findViewById(R.id.rl_root_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        ll_view_1 = (LinearLayout) findViewById(R.id.ll_view_1);
        // Sets the color of the pull-to-refresh spinner.
        refresh_layout.setColorSchemeResources(R.color.selrelor_red);
    }

    @Override
    public void setListener() {

        // Logs the back tap as a click event, then closes the page.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String,String> maps = new HashMap<>();
                maps.put("material_page","seckill_active");
                maps.put("material_name","back");
                AnalyticsTracker.trackSensorsEvent("click_material",maps, getContext());
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Logs the share tap, then opens the share panel if share data has arrived.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String,String> maps = new HashMap<>();
                maps.put("material_page","seckill_active");
                maps.put("material_name","share");
                AnalyticsTracker.trackSensorsEvent("click_material",maps, getContext());
                openShare();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String,String> maps = new HashMap<>();
                maps.put("material_page","seckill_active");
                maps.put("material_name","今日必抢");
                AnalyticsTracker.trackSensorsEvent("click_material",maps, getContext());
                // Tapping the tab that is already selected only logs the click. The early return
                // still calls the exit and track hooks, so every enter call is paired with an
                // exit.
                if (TextUtils.equals(currentType, "today")) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // currentType changes before the fragment is shown, so any response arriving
                // afterwards is routed to this tab's fragment.
                currentType = "today";
                selectedTab("#FF0F34", "#FFFFFF", true, false, R.drawable.bg_tab_today);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Both fragments stay added to the container. Hiding and showing keeps each list's
                // loaded pages and scroll position when switching tabs.
                fragmentTransaction.hide(tomorrowFragment).show(todayFragment);
                fragmentTransaction.commitAllowingStateLoss();
                // firstLoad fetches only on the first time this fragment is asked. Switching back
                // later shows the list it already has without a new request. onHiddenChanged also
                // calls firstLoad, and the same one-time flag makes both paths produce a single
                // request.
                todayFragment.firstLoad();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String,String> maps = new HashMap<>();
                maps.put("material_page","seckill_active");
                maps.put("material_name","明日预告");
                AnalyticsTracker.trackSensorsEvent("click_material",maps, getContext());
                if (TextUtils.equals(currentType, "tomorrow")) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentType = "tomorrow";
                // Mirror of the today handler: the tomorrow label gets the highlight color and
                // bold text, and the strip gets the tomorrow background.
                selectedTab("#FFFFFF", "#FF0F34", false, true, R.drawable.bg_tab_tom);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(todayFragment).show(tomorrowFragment);
                fragmentTransaction.commitAllowingStateLoss();
                tomorrowFragment.firstLoad();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A swipe reloads page 1 of whichever tab is current. The spinner stops in refreshData or
        // loadFail.
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (TextUtils.equals(currentType, "today")) {
                    todayFragment.pullRefresh();
                } else {
                    tomorrowFragment.pullRefresh();
                }

            }
        });

    }

    /**
     * Colors and fake-bolds both labels, then sets the strip background that marks the active
     * side. Color.parseColor throws on a malformed string, and only fixed literals are passed
     * here.
     */
    private void selectedTab(String todayColor, String tomColor, boolean todayIsBlod, boolean tomIsBlod, int res) {
        tv_today.setTextColor(Color.parseColor(todayColor));
        tv_tomorrow.setTextColor(Color.parseColor(tomColor));
        tv_today.getPaint().setFakeBoldText(todayIsBlod);
        tv_tomorrow.getPaint().setFakeBoldText(tomIsBlod);
        ll_view_1.setBackgroundResource(res);
    }

    /**
     * Handles a countdown ending for the given tab. The visible tab reloads page 1 at once. A
     * hidden tab is only flagged and reloads when it is next shown, in the fragment's
     * onHiddenChanged. Any type other than "today" is treated as tomorrow.
     */
    public void timerOver(String type) {
        if (TextUtils.equals(type, "today")) {
            if (TextUtils.equals(type, currentType)) {
                todayFragment.pullRefresh();
            } else {
                todayFragment.setTimerOver(true);
            }
        } else {
            if (TextUtils.equals(type, currentType)) {
                tomorrowFragment.pullRefresh();
            } else {
                tomorrowFragment.setTimerOver(true);
            }
        }
    }

    @Override
    protected void initData() {

        // A missing "type" extra yields null, which selects the tomorrow tab below.
        currentType = getIntent().getStringExtra("type");

        todayFragment = new SeckillActiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "today");
        // isFirst tells only the tab that opens first to fetch in onViewCreated. The other fetches
        // when it is first shown.
        bundle.putBoolean("isFirst", TextUtils.equals(currentType, "today"));
        todayFragment.setArguments(bundle);

        tomorrowFragment = new SeckillActiveFragment();
        bundle = new Bundle();
        bundle.putString("type", "tomorrow");
        bundle.putBoolean("isFirst", TextUtils.equals(currentType, "tomorrow"));
        tomorrowFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments go into the same container in one transaction. The one not selected is
        // hidden in that same transaction, so it never appears on screen.
        fragmentTransaction.add(R.id.fl_data_layout, todayFragment);
        fragmentTransaction.add(R.id.fl_data_layout, tomorrowFragment);
        if (TextUtils.equals(currentType, "today")) {
            selectedTab("#FF0F34", "#FFFFFF", true, false, R.drawable.bg_tab_today);
            fragmentTransaction.hide(tomorrowFragment);
        } else {
            fragmentTransaction.hide(todayFragment);
            selectedTab("#FFFFFF", "#FF0F34", false, true, R.drawable.bg_tab_tom);
        }
        // The commit runs later on the main thread, so the fragments' onViewCreated, and their
        // first requestData, happen after the presenter below has been assigned.
        fragmentTransaction.commit();
        //初始化presenter
        seckillActivePresenter = new SeckillActivePresenter(SeckillActiveActivity.this);
        seckillActivePresenter.onCreate(getIntent());
    }


    /**
     * 专场页面的请求接口
     *
     * @param t    表示类型，today 今天， tomorrow 明天
     * @param page
     */
    public void requestData(String t, int page) {
        // Called by the fragments with their tab type and a 1-based page number.
        seckillActivePresenter.requestData(t, page);
    }

    @Override
    public void refreshData(SeckillActiveHandler seckillActiveHandler) {

        // The tab strip is hidden when the response says there is no tomorrow section.
        if (seckillActiveHandler.isShowTomorrow) {
            ll_view_1.setVisibility(View.VISIBLE);
        } else {
            ll_view_1.setVisibility(View.GONE);
        }

        // Stored for openShare. Each response replaces the previous share data.
        shareList = seckillActiveHandler.shareList;
        tv_title.setText(seckillActiveHandler.title);
        tv_today.setText(seckillActiveHandler.today_title);
        tv_tomorrow.setText(seckillActiveHandler.tomorrow_title);
        // hasMore is true while pages remain. Example: page 2 of 3 gives true; page 3 of 3 gives
        // false, which stops further load-more calls.
        boolean hasMore = seckillActiveHandler.page < seckillActiveHandler.page_count;
        //调用fragment的adapter
        SeckillActiveFragment f = TextUtils.equals(currentType, "today") ? todayFragment : tomorrowFragment;
        f.refreshData(seckillActiveHandler.seckillHeaderContent, seckillActiveHandler.dataList, hasMore);
        // Stops the spinner for any response, whether it came from a swipe or not.
        refresh_layout.setRefreshing(false);

    }

    @Override
    public void loadFail() {
        // A failed request only stops the spinner. The list keeps its current contents.
        refresh_layout.setRefreshing(false);

    }

    /**
     * Builds share info from the last response's shareList, tagged with the page name and the
     * presenter's card id. A tap on a share target reports through the pipe. Completion reports
     * status 1 and failure reports status 0. The popup anchors on the root view.
     */
    private void openShare() {
        if (shareList != null) {
            final ShareInfo mShareInfo = new ShareInfo();
            mShareInfo.setShareInfo(shareList);
            mShareInfo.material_page = "seckill_active";
            String cardId = seckillActivePresenter.getCardId();
            mShareInfo.material_position = cardId;
            mShareInfo.material_params.put("card_id", cardId);
            final Share share = new Share(SeckillActiveActivity.this, mShareInfo, new Share.ShareItemClickListener() {
                @Override
                public boolean onItemClick(ShareInfo shareInfo) {
                    PipeManager.get(UCPipe.class).shareCallback("seckill_active", cardId);
                    return false;
                }
            });
            share.setShareResultListener(new ShareResultListener() {
                @Override
                public void shareComplete() {
                    share.onSAStatusData(1);
                }

                @Override
                public void shareFail(ShareResultDetail shareResultDetail) {
                    share.onSAStatusData(0);
                }
            });
            share.showAtLocation(ll_root_view);
        }
    }

    @Override
    public Context getContext() {
        return SeckillActiveActivity.this;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only on devices matched by the helper check, a configuration change makes the current
        // tab's adapter rebind all its rows.
        if (CommonUtils2.isHuaweiDevice()) {
            if (TextUtils.equals(currentType, "today")) {
                if (todayFragment != null) {
                    todayFragment.refreshAdapter();
                }
            } else {
                if (tomorrowFragment != null) {
                    tomorrowFragment.refreshAdapter();
                }
            }
        }
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle overrides only wrap the superclass call with the tracing library's begin and
     * end hooks. Keeping the super call between them makes each measurement cover the framework's
     * work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
