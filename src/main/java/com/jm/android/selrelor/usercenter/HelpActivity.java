/*
 * Drives the help and about screen: a version label, an update-status row, links to the terms and
 * about pages, a guide entry and two hidden tap gestures. On start it restores a stored debug
 * flag, paints the update row from the local "KEY_HAS_UPDATE" flag and asks the presenter for a
 * server check. The presenter calls back into checkUpdateUI or showUpgradeDlg. Ten taps on the
 * version label within three seconds turn on debug mode for this and later sessions. Every fifth
 * tap on the logo shows the channel and the maa setting.
 */
package com.jm.android.selrelor.usercenter;

import butterknife.ButterKnife;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.CheckUpgradeActivity;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.SelreLorHlpActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.storage.PreferenceStore;
import com.jm.android.selrelor.controls.GuidePagesFactory;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseActivity;
import com.jm.android.selrelor.usercenter.help.HelpPresenter;
import com.jm.android.selrelor.usercenter.help.HelpView;
import com.jm.android.selrelor.usercenter.help.UpgradeHandler;
import com.jm.android.jumeisdk.SdkSettings;
import com.jm.android.jumeisdk.debug.DebugLog;
import com.lifecycle.tracking.PageLifecycleTracker;

public class HelpActivity extends UserCenterBaseActivity<HelpPresenter> implements HelpView {

    @BindView(R.id.help_vistion)
    TextView helpVertion;
    @BindView(R.id.article)
    View article;
    @BindView(R.id.about)
    View about;
    @BindView(R.id.upgrade)
    View upgrade;
    @BindView(R.id.upgrade_left_text)
    TextView upgradeLeft;
    @BindView(R.id.upgrade_right_text)
    TextView upgradeRight;
    @BindView(R.id.upgrade_new)
    TextView upgradeNew;
    @BindView(R.id.guide_page)
    View guidePage;
    /**
     * Mirrors the stored "BackdoorDebuggable" preference. Once it is true, version taps only show
     * a notice.
     */
    boolean debuggable;

    @Override
    public void initPages() {
        ButterKnife.bind(this);
        debuggable = PreferenceStore.getInstance(this).getBoolean("BackdoorDebuggable", false);

        helpVertion.setText("Android V" + getVersionName().toString());
        checkUpdateUI();
        // The automatic check on opening passes true, while the upgrade row's click passes false.
        getPresener().checkUpgradeFromServer(true);
        guidePage.setVisibility(View.GONE);
    }

    @Override
    public void checkUpdateUI() {
        SharedPreferences sp = getSharedPreferences("app", MODE_PRIVATE);
        // Defaults to 0 when the flag was never written, which shows the up-to-date state. Only
        // exactly 1 switches to the highlighted update state with the new-version badge.
        int hasUpdate = sp.getInt("KEY_HAS_UPDATE", 0);
        if (hasUpdate == 1) {
            upgradeLeft.setText(getString(R.string.str_uc_help_find_new_version));
            upgradeRight.setText(getString(R.string.str_uc_help_could_update_version));
            upgradeRight.setTextColor(Color.parseColor("#ed145b"));
            upgradeNew.setVisibility(View.VISIBLE);
        } else {
            upgradeLeft.setText(getString(R.string.str_uc_help_update_version));
            upgradeRight.setText(getString(R.string.str_uc_help_newest_version));
            upgradeRight.setTextColor(Color.BLACK);
            upgradeNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUpgradeDlg(final UpgradeHandler handler) {
        showJMDialog(
                getString(R.string.str_uc_help_new_version),
                handler.getText(),
                getString(R.string.uc_commen_upgrade),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("url", handler.getUrl());
                        intent.setClass(HelpActivity.this, CheckUpgradeActivity.class);
                        startActivity(intent);

                    }
                },
                getString(handler.getForce_update() == 1 ? R.string.str_uc_cancel : R.string.str_uc_help_new_version_no),
                null
        );
    }

    @Override
    public int setLayoutId() {
        return R.layout.help_new_layout;
    }

    @Override
    public HelpPresenter createPresenter() {
        return new HelpPresenter();
    }

    @OnClick(R.id.article)
    void onArticleClick() {
        StatisticsTracker.onEvent(this, "关于", "查看内容", "服务条款");
        Intent intent = new Intent(HelpActivity.this, SelreLorHlpActivity.class);
        intent.putExtra("label", "mobile_app_user_terms");
        startActivity(intent);

    }

    @OnClick(R.id.upgrade)
    void onUpgradeClick() {
        getPresener().checkUpgradeFromServer(false);
        StatisticsTracker.onEvent(this, "关于", "查看内容", "版本更新");
    }

    @OnClick(R.id.about)
    void onAboutClick() {
        StatisticsTracker.onEvent(this, "关于", "查看内容", "关于");
        Intent intent = new Intent(HelpActivity.this, SelreLorHlpActivity.class);
        intent.putExtra("label", "mobile_app_about_us");
        startActivity(intent);
    }

    @OnClick(R.id.guide_page)
    void onGuidePageClick() {
        GuidePagesFactory.startGuidePage(this, GuidePagesFactory.IntroductoryType.downloadApp);
    }

    /**
     * State for the two tap gestures: clickTime counts version taps in the current window and
     * firstClickTime marks that window's start. preClickCount counts logo taps separately.
     */
    private int clickTime = 0;
    private final int MAX_CLICK_TIME = 10;
    private long firstClickTime;
    private final long MAX_CLICK_INTERVAL = 3000;
    int preClickCount;

    // 判断是否有效点击
    private boolean isEffectiveClick() {
        // The first tap of a window only records the time. Later taps stay valid while within 3000
        // ms of that first tap, measured from the first tap and not from the previous one.
        if (clickTime == 0) {
            firstClickTime = System.currentTimeMillis();
        } else {
            long second = System.currentTimeMillis();
            if (second - firstClickTime > MAX_CLICK_INTERVAL) {
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.help_logo_layout)
    void onLogoClick() {
        preClickCount++;
        // Example: taps 1 to 4 only count. Tap 5 shows the channel text with "maa open" or "maa
        // close" appended (maa_enable defaults to true). The counter then resets, so tap 10 shows
        // it again.
        if (preClickCount == 5) {
            String channelPre = ToolsAlias.getPreChannel();
            String maaEnable = PreferenceStore.getInstance(SelreLorApplication.getAppContext()).getBoolean("maa_enable", true) ? "\nmaa open" : "\nmaa close";
            if (!TextUtils.isEmpty(channelPre)) {
                showMessage(getString(R.string.uc_help_pre_channel, channelPre + maaEnable));
            } else {
                showMessage(getString(R.string.uc_help_no_channel) + maaEnable);
            }
            preClickCount = 0;
        }
    }

    @OnClick(R.id.help_vistion)
    void onHelpVersionClick() {
        if (debuggable) {
            showMessage("您已经处于调试模式");
        } else {
            // Example: taps starting at 0 ms reach clickTime 10 within 3000 ms and switch on debug
            // for the SDK, the debug log and the stored flag. A tap 3500 ms after the window's
            // first tap is not counted and resets clickTime to 0, so the next tap starts a fresh
            // window.
            if (isEffectiveClick()) {
                clickTime++;
                if (clickTime >= MAX_CLICK_TIME) {
                    debuggable = true;
                    // SdkSettings must be set before DebugLog copies its value.
                    SdkSettings.debuggable = true;
                    DebugLog.enabled = SdkSettings.debuggable;
                    PreferenceStore.getInstance(this).putBoolean("BackdoorDebuggable", debuggable);
                    showMessage(getString(R.string.uc_notice_within_debug_mode));
                }
            } else {
                clickTime = 0;
            }
        }
    }

    /**
     * 返回版本号
     *
     * @return 版本号
     */
    private String getVersionName() {
        return "4.553";
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageLifecycleTracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageLifecycleTracker.onActivityPaused(this);
    }
}
