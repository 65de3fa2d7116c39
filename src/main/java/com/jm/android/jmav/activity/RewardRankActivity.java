/*
 * Shows reward rankings in a fragment chosen by tab. The intent supplies roomId, identifier and
 * from_page; from_page picks between the live-room and personal-centre tab sets read from
 * LiveSessionHolder's config, with built-in defaults when that config is incomplete. Tab clicks
 * move the underline and selected colour and swap a new ranking fragment into the shared content
 * container. The remaining lifecycle overrides only add performance-monitoring calls around super.
 */
package com.jm.android.jmav.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jmav.core.LiveSessionHolder;
import com.jm.android.jmav.reward.RewardRankTodayFragment;
import com.jm.android.jmav.reward.RewardRankTotalFragment;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.social.bean.LiveConfigRsp;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class RewardRankActivity extends SensorBaseFragmentActivity implements View.OnClickListener {

    private ImageView backButton;

    private View todayTab, totalTab, buyTab;

    private View todayLine, totalLine, buyLine;

    private TextView todayText, totalText, buyText;

    private TextView titleText;

    private String roomId = "";

    private String identifier = "";

    /**
     * A value of 1 selects the personal-centre tab set and the cumulative ranking; any other value
     * shows no fragment and sets up no tabs.
     */
    private int fromPage; //fromPage : 0 为直播间;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity);
        roomId = getIntent().getStringExtra("roomId");
        identifier = getIntent().getStringExtra("identifier");
        fromPage = getIntent().getIntExtra("from_page", 0);
        // bindViews has to run before setupTabs, which uses the tab and underline fields it fills.
        bindViews();
        setupTabs();
        // The starting fragment depends only on fromPage: 0 opens the current-live ranking, 1 the
        // cumulative ranking without the buy flag.
        if (fromPage == 0) {
            showTodayFragment();
        } else if (fromPage == 1) {
            showRankFragment(false);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 设置排行榜开关
     */
    private void setupTabs() {
        LiveConfigRsp liveConfig = LiveSessionHolder.getLiveConfig();
        if (fromPage == 0) {
            // If any level of the config needed by this entry point is missing, the defaults are
            // used instead.
            if (liveConfig == null || liveConfig.top == null || liveConfig.top.room == null) {
                liveConfig = withDefaultConfig(liveConfig);
            }
            //直播间
            List<LiveConfigRsp.Top.Room> config = liveConfig.top.room;
            for (int i = 0; i < config.size(); i++) {
                LiveConfigRsp.Top.Room r = config.get(i);
                // Only tabs named in the config are made visible; the first entry's underline is
                // shown and the others hidden, marking it as selected. Example: the default room
                // list shows roomHot with its line and totalHot without.
                setTabVisibility(r.code, i == 0 ? View.VISIBLE : View.GONE);
            }

            //只有一个选项卡时 选项卡栏不显示
            if (config.size() < 2) {
                findViewById(R.id.layout_tab).setVisibility(View.GONE);
            }
        } else if (fromPage == 1) {
            if (liveConfig == null || liveConfig.top == null || liveConfig.top.personCenter == null) {
                liveConfig = withDefaultConfig(liveConfig);
            }
            //个人中心
            List<LiveConfigRsp.Top.PersonCenter> config = liveConfig.top.personCenter;
            for (int i = 0; i < config.size(); i++) {
                LiveConfigRsp.Top.PersonCenter r = config.get(i);
                setTabVisibility(r.code, i == 0 ? View.VISIBLE : View.GONE);
            }
            //只有一个选项卡时 选项卡栏不显示
            if (config.size() < 2) {
                findViewById(R.id.layout_tab).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 默认的选项卡
     */
    private LiveConfigRsp withDefaultConfig(LiveConfigRsp liveConfig) {
        if (liveConfig == null) {
            liveConfig = new LiveConfigRsp();
        }

        // A non-null config keeps its object but loses its whole top section, so room and
        // personCenter are both rebuilt even if only one was missing. The default personal-centre
        // list has a single entry, so its tab bar ends up hidden.
        liveConfig.top = new LiveConfigRsp.Top();
        liveConfig.top.room = new ArrayList<>();
        LiveConfigRsp.Top.Room todayTop = new LiveConfigRsp.Top.Room();
        todayTop.code = "roomHot";
        todayTop.title = "本次直播";
        liveConfig.top.room.add(todayTop);

        LiveConfigRsp.Top.Room totalBuyTop = new LiveConfigRsp.Top.Room();
        totalBuyTop.code = "totalHot";
        totalBuyTop.title = "累计热度";
        liveConfig.top.room.add(totalBuyTop);

        liveConfig.top.personCenter = new ArrayList<>();
        LiveConfigRsp.Top.PersonCenter totalTop = new LiveConfigRsp.Top.PersonCenter();
        totalTop.code = "totalHot";
        totalTop.title = "累计热度";
        liveConfig.top.personCenter.add(totalTop);

        return liveConfig;
    }

    /**
     * Null and empty codes and unknown codes change nothing; a known code always shows its tab and
     * sets its underline to the given visibility.
     */
    private void setTabVisibility(String code, int lineVisibility) {
        if (code == null || TextUtils.isEmpty(code)) {
            return; // do nothing
        }

        switch (code) {
            case "roomHot": //本次直播
                todayTab.setVisibility(View.VISIBLE);
                todayLine.setVisibility(lineVisibility);
                break;

            case "totalHot": //累计热度
                totalTab.setVisibility(View.VISIBLE);
                totalLine.setVisibility(lineVisibility);
                break;

            case "totalBuy":
                buyTab.setVisibility(View.VISIBLE);
                buyLine.setVisibility(lineVisibility);
                break;
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each tab branch shows only its own underline, colours only its own label as selected and
        // replaces the fragment; the total and buy tabs share RewardRankTotalFragment and differ
        // only in the isTotalBuy flag.
        int id = v.getId();
        if (id == R.id.image_back) {
            finish();
        } else if (id == R.id.layout_tab_today) {
            // 本次直播排行
            todayLine.setVisibility(View.VISIBLE);
            totalLine.setVisibility(View.GONE);
            buyLine.setVisibility(View.GONE);

            totalText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            buyText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            todayText.setTextColor(getResources().getColor(R.color.reward_rank_selected));
            showTodayFragment();
        } else if (id == R.id.layout_tab_total) {
            todayLine.setVisibility(View.GONE);
            buyLine.setVisibility(View.GONE);
            totalLine.setVisibility(View.VISIBLE);

            totalText.setTextColor(getResources().getColor(R.color.reward_rank_selected));
            todayText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            buyText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            showRankFragment(false);
        } else if (id == R.id.layout_tab_buy) {
            todayLine.setVisibility(View.GONE);
            totalLine.setVisibility(View.GONE);
            buyLine.setVisibility(View.VISIBLE);
            totalText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            todayText.setTextColor(getResources().getColor(R.color.reward_rank_unselected));
            buyText.setTextColor(getResources().getColor(R.color.reward_rank_selected));
            showRankFragment(true);
        } else if (id == com.selrelor.girls.R.id.btn_close) {
            // The close button only hides the tip layout and does not touch the tabs.
            findViewById(R.id.layout_tip).setVisibility(View.GONE);
        }
        // Paired with onClickEventEnter above; every click path reaches both tracking calls.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each selection builds a new fragment and replace drops the previous one, so a tab's ranking
     * is rebuilt every time it is chosen. This one gets the room id.
     */
    private void showTodayFragment() {
        RewardRankTodayFragment todayFragment = new RewardRankTodayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        todayFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(com.selrelor.web.R.id.content, todayFragment).commit();
    }

    /**
     * The anchor id comes from the identifier extra; isTotalBuy is true only for the buy tab, so
     * one fragment class serves both the total and the buy rankings.
     */
    private void showRankFragment(boolean isTotalBuy) {
        RewardRankTotalFragment totalFragment = new RewardRankTotalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", identifier);
        bundle.putBoolean("isTotalBuy", isTotalBuy);
        totalFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(com.selrelor.web.R.id.content, totalFragment).commit();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        todayTab = findViewById(R.id.layout_tab_today);
        totalTab = findViewById(R.id.layout_tab_total);
        buyTab = findViewById(R.id.layout_tab_buy);

        todayText = (TextView) findViewById(R.id.tv_this_play);
        totalText = (TextView) findViewById(R.id.tv_this_total);
        buyText = (TextView) findViewById(R.id.tv_this_buy);

        todayLine = findViewById(R.id.view_line_today);
        totalLine = findViewById(R.id.view_line_total);
        buyLine = findViewById(R.id.view_line_buy);

        titleText = (TextView) findViewById(com.selrelor.web.R.id.tv_title);

        // The activity is the single click handler for back, the three tabs and the tip close
        // button; onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        totalTab.setOnClickListener(this);
        todayTab.setOnClickListener(this);
        buyTab.setOnClickListener(this);

        findViewById(com.selrelor.girls.R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The begin and end instrumentation calls bracket super, so the recorded time covers the
        // framework's own restart work.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
