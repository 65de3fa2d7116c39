/*
 * Shows the app version, the upgrade status and a list of rule links. initPages restores the
 * stored debug flag, sets the version label, fills the upgrade row from the Bugly upgrade info and
 * asks the presenter for the sale rules. Those rules come back through getSaleRuleSuccess and are
 * drawn as one tappable row each, ordered by their order value. Five logo taps show the install
 * channel and maa status. Ten quick taps on the version label switch on debug mode, which is saved
 * and also enables request debug logging.
 */
package com.selrelor.usercenter.component.activities.help;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.FileUtils2;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.HttpRequestHelper;
import com.selrelor.uiwidget.magicindicator.buildins.UIUtil;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.pojo.SelreLorSaleRule;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@NBSInstrumented
public class HelpActivity extends UserCenterBaseActivity<HelpPresenter> implements HelpView {

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.help_version)
    TextView helpVersion;

    /**
     * Version-label taps counted inside the current 3000 ms window; reaching MAX_CLICK_TIME (10)
     * turns on debug mode.
     */
    private int clickTime = 0;
    private final int MAX_CLICK_TIME = 10;
    /**
     * Time of the first tap in the current window, set by isEffectiveClick when clickTime is 0.
     */
    private long firstClickTime;
    private final long MAX_CLICK_INTERVAL = 3000;
    @BindView(R2.id.upgrade_new)
    TextView upgradeNew;

    @BindView(R2.id.upgrade_left)
    TextView upgradeLeft;

    @BindView(R2.id.upgrade_right)
    TextView upgradeRight;

    @BindView(R2.id.upgrade)
    View upgrade;

    @BindView(R2.id.ll_help_list)
    LinearLayout _linearLayoutSelreLorRule;

    @BindView(R2.id.compactImageView)
    CompactImageView _compactImageView;


    @Override
    public void initPages() {
        // Restored before any tap can happen, so once debug mode has been saved, later version
        // taps only show the "already in debug mode" message.
        debuggable = SharedPrefsManager.getInstance(this).getBoolean("BackdoorDebuggable", false);
        helpVersion.setText("版本 V" + getVersionName().toString());
        checkUpdateUI();
        // The presenter reports back through the HelpView callback getSaleRuleSuccess, which
        // builds the rule rows.
        getPresener().getSaleRule();
    }

    private void checkUpdateUI() {
        // Non-null upgrade info counts as a newer version being available; the row then shows the
        // highlight colour and the new badge.
        boolean hasNewVersion = Beta.getUpgradeInfo() != null;
        if (hasNewVersion) {
            upgradeLeft.setText(getString(R.string.uc_help_find_new_version));
            upgradeRight.setText(getString(R.string.uc_help_could_update_version));
            upgradeRight.setTextColor(Color.parseColor("#ed145b"));
            upgradeNew.setVisibility(View.VISIBLE);
        } else {
            upgradeLeft.setText(getString(R.string.uc_help_update_version));
            upgradeRight.setText(getString(R.string.uc_help_newest_version));
            upgradeRight.setTextColor(Color.BLACK);
            upgradeNew.setVisibility(View.GONE);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_help_new_layout;
    }

    @Override
    public HelpPresenter createPresenter() {
        return new HelpPresenter();
    }

    @OnClick(R2.id.upgrade)
    void onUpgradeClick() {
        // Logs the tap as a Sensors event before asking Bugly to check for an upgrade.
        AnalyticsTracker.trackSensorsEvent("click_update_app", new HashMap(), this);
        Beta.checkUpgrade();
    }

    /**
     * Logo taps since the last report. Every fifth tap shows the message and resets the count, so
     * taps 5, 10 and 15 each report; unlike the version label, no time limit applies.
     */
    int preClickCount;
    @OnClick(R2.id.logo)
    void onLogoClick() {
        preClickCount++;
        if (preClickCount == 5) {
            String preSource = FileUtils2.readChannelName();
            SharedPrefsManager sharedPrefsManager = SharedPrefsManager.getInstance(AppContextHolder.getApplicationContext());
            boolean maaEnable = sharedPrefsManager.getBoolean("maa_enable", true);
            // maa_enable defaults to true when never stored, so a fresh install reports "maa
            // open".
            String maaString = maaEnable ? "\nmaa open" : "\nmaa close";
            if (!TextUtils.isEmpty(preSource)) {
                showMessage(getString(R.string.uc_help_pre_channel, (preSource + maaString)));
            } else {
                showMessage(getString(R.string.uc_help_no_channel) + maaString);
            }
            preClickCount = 0;
        }
    }

    /**
     * Debug flag stored under BackdoorDebuggable; it is loaded in initPages and set after enough
     * quick version taps.
     */
    boolean debuggable;
    @OnClick(R2.id.help_version)
    void onHelpVersionClick() {
        if (debuggable) {
            showMessage("您已经处于调试模式");
            return;
        }
        // Example: taps at 0, 300 and so on up to 2700 ms all fall within 3000 ms of the first, so
        // the tenth sets clickTime to 10 and debug turns on. A tap at 3200 ms instead resets
        // clickTime to 0 and is not counted, and the next tap opens a new window.
        if (isEffectiveClick()) {
            clickTime++;
            if (clickTime >= MAX_CLICK_TIME) {
                debuggable = true;
                // The static ServerUrls flag is set first and the request-helper logging flag is
                // copied from it, so both switch on together; only debuggable is persisted.
                ServerUrls.flagCh = true;
                HttpRequestHelper.debugLogEnabled = ServerUrls.flagCh;
                SharedPrefsManager.getInstance(this).putBoolean("BackdoorDebuggable", debuggable);
                showMessage(getString(R.string.uc_notice_within_debug_mode));
            }
        } else {
            clickTime = 0;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Umeng session tracking: this call pairs with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns a fixed version string rather than reading it from the package.
     */
    private String getVersionName() {
        String name;
        name = "8.791";
        return name;
    }

    /**
     * The window is measured from the first tap, not from the previous one, so all ten taps must
     * land within 3000 ms of the first.
     */
    private boolean isEffectiveClick() {
        if (clickTime == 0) {
            firstClickTime = System.currentTimeMillis();
            return true;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - firstClickTime <= MAX_CLICK_INTERVAL) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void getSaleRuleSuccess(final SelreLorSaleRule _selreLorSaleRule) {
        // Returns early on null. The logo still loads when only the rule list is missing.
        if (_selreLorSaleRule == null) {
            return;
        }
        if (_selreLorSaleRule.getLogo_info() != null && !TextUtils.isEmpty(_selreLorSaleRule.getLogo_info().getLogo_url())) {
            ImageLoader2.getInstance().displayImage(_selreLorSaleRule.getLogo_info().getLogo_url(), _compactImageView);
        }
        if (_selreLorSaleRule.getRules_list() == null) {
            return;
        }
        final TypedValue _typedValue = new TypedValue();
        // Resolves the theme's list-choice background for press feedback on the rows; if the
        // attribute is absent, _b is false and the rows get no background.
        boolean _b = getTheme().resolveAttribute(R.attr.listChoiceBackgroundIndicator, _typedValue, true);

        // Sorts the entries by ascending order, then copies them into a LinkedHashMap so that
        // iteration keeps that order. Example: orders 3 and 1 give a difference of 2, so the
        // comparator returns 1 and the order-1 rule is drawn first. Equal orders compare as 0 and
        // keep their relative place, because Collections.sort is stable.
        ArrayList<Map.Entry<String, SelreLorSaleRule.RuleBean>> list = new ArrayList<>(_selreLorSaleRule.getRules_list().entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, SelreLorSaleRule.RuleBean>>() {
            @Override
            public int compare(Map.Entry<String, SelreLorSaleRule.RuleBean> o1, Map.Entry<String, SelreLorSaleRule.RuleBean> o2) {
                // 按 order 升序排列
                return ((o1.getValue().getOrder() - o2.getValue().getOrder()) == 0) ? 0 : ((o1.getValue().getOrder() - o2.getValue().getOrder() > 0) ? 1 : -1);
            }
        });

        LinkedHashMap<String, SelreLorSaleRule.RuleBean> mapResortByOrder = new LinkedHashMap<>();
        for (Map.Entry<String, SelreLorSaleRule.RuleBean> entry : list) {
            mapResortByOrder.put(entry.getKey(), entry.getValue());
        }

        // The 15 dp side padding and 45 dp row height are converted to pixels once. The same
        // LayoutParams object is shared by every row.
        int textPadding = UIUtil.dip2px(this, 15);
        LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtil.dip2px(this, 45)
        );

        _layoutParams.gravity = Gravity.CENTER_VERTICAL;
        for (final Map.Entry<String, SelreLorSaleRule.RuleBean> _stringRuleBeanEntry : mapResortByOrder.entrySet()) {
            final SelreLorSaleRule.RuleBean _value = _stringRuleBeanEntry.getValue();
            TextView _textView = new TextView(this);
            if (_b) {
                _textView.setBackgroundResource(_typedValue.resourceId);
            }
            _textView.setText(_value.getTitle());
            _textView.setTextColor(getResources().getColor(R.color.selrelor_gray_3));
            _textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Keys are matched ignoring case. service_rule and about_selrelor log an
                    // analytics event before routing; every other key routes straight to its URL.
                    if (_stringRuleBeanEntry.getKey().equalsIgnoreCase("service_rule")) {
                        AnalyticsTracker.trackEvent(HelpActivity.this, "关于", "查看内容", "服务条款");
                        Router.create(_value.getUrl()).start(HelpActivity.this);
                    } else if (_stringRuleBeanEntry.getKey().equalsIgnoreCase("about_selrelor")) {
                        AnalyticsTracker.trackEvent(HelpActivity.this, "关于", "查看内容", "关于");
                        Bundle aboutSelreLorBundle = new Bundle();
                        Router.create(_value.getUrl()).start(HelpActivity.this);
                    } else {
                        Router.create(_value.getUrl()).start(HelpActivity.this);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            _textView.setPadding(textPadding, 0, textPadding, 0);
            _textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.6f);
            _textView.setGravity(Gravity.CENTER_VERTICAL);
            _textView.setLayoutParams(_layoutParams);
            _textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selrelor_next_indicator_normal, 0);
            // Rows are appended to whatever the container already holds; it is not cleared first.
            _linearLayoutSelreLorRule.addView(_textView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
