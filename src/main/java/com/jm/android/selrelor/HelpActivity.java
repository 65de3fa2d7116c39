/*
 * Runs the options and about screen. It shows the installed version and links to the terms page,
 * the about page, the intro guide and an update check. The update badge comes from the
 * "KEY_HAS_UPDATE" flag in the "app" preferences, read once when the page is built. An update
 * check shows a progress dialog, creates a fresh UpgradeHandler and runs CheckUpdateRunnable on a
 * new thread. The static accessors let helper classes reach this page's handler, the upgrade
 * dialog and the handler's update_url.
 */
package com.jm.android.selrelor;

import unnamed.CheckUpdateRunnable;
import unnamed.ExitAppDialogListener;
import unnamed.HelpHandler;
import unnamed.UpgradeConfirmListener;
import unnamed.UpgradeNowListener;

import android.os.Handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.jm.android.selrelor.controls.GuidePagesFactory;
import com.jm.android.selrelor.handler.UpgradeHandler;
import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.PageTracker;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.NetworkUtils;
import com.jm.android.jumeisdk.SdkConfig;

/**
 * 选项功能类
 */
public class HelpActivity extends SelreLorBaseActivity {
    private TextView helpBackView;
    private TextView versionText;
    private RelativeLayout articleLayout;
    private RelativeLayout upgradeLayout;
    private RelativeLayout aboutLayout;
    private TextView upgradeLeftText;
    private TextView upgradeRightText;
    private TextView upgradeNewText;
    private RelativeLayout guidePageLayout;
    String newVersionName;
    public String downloadUrl;
    public UpgradeHandler upgradeHandler = null;
    /**
     * Built on the main thread with the activity; helper classes reach it through getHandler.
     */
    Handler handler = new HelpHandler(this);

    public static Handler getHandler(HelpActivity activity) {
        return activity.handler;
    }

    public static void showUpdateDialogFor(HelpActivity activity) {
        activity.showUpgradeDialog();
    }

    public static String getUpdateNotice(HelpActivity activity) {
        // upgradeHandler is null until checkUpgrade has run with the network up, so this must only
        // be called after a check has started.
        return activity.upgradeHandler.update_url;
    }

    @Override
    protected void onClickListener(int viewId) {
        if (viewId == R.id.helpBack) {
            finish();
        } else if (viewId == R.id.article) {
            // 服务条款
            EventTracker.onEvent(this, "关于","查看内容","服务条款");
            Intent intent = new Intent(HelpActivity.this, SelreLorHlpActivity.class);
            // Only this label extra separates the terms page from the about page. Both open
            // SelreLorHlpActivity.
            intent.putExtra("label", "mobile_app_user_terms");
            startActivity(intent);
        } else if (viewId == R.id.upgrade) {
            // 检测升级
            checkUpgrade();
            // The event is recorded after the check thread has been started.
            EventTracker.onEvent(this, "关于","查看内容","版本更新");
        } else if (viewId == R.id.about) {
            // 关于
            EventTracker.onEvent(this, "关于","查看内容","关于");
            Intent intent = new Intent(HelpActivity.this, SelreLorHlpActivity.class);
            intent.putExtra("label", "mobile_app_about_us");
            startActivity(intent);
        } else if (viewId == R.id.guide_page) {
            // 引导页面
            GuidePagesFactory.startGuidePage(this,
                    GuidePagesFactory.IntroductoryType.downloadApp);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.help_layout;
    }

    @Override
    public int setModelId() {
        return R.id.more;
    }

    @Override
    public void initPages() {
        helpBackView = (TextView) findViewById(R.id.helpBack);
        versionText = (TextView) findViewById(R.id.help_vistion);
        // getVersionName yields an empty string when the lookup fails, which shows as just
        // "Android V".
        versionText.setText("Android V" + getVersionName().toString());
        articleLayout = (RelativeLayout) findViewById(R.id.article);
        upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade);
        aboutLayout = (RelativeLayout) findViewById(R.id.about);
        upgradeLeftText = (TextView) findViewById(R.id.upgrade_left_text);
        upgradeRightText = (TextView) findViewById(R.id.upgrade_right_text);
        upgradeNewText = (TextView) findViewById(R.id.upgrade_new);
        guidePageLayout = (RelativeLayout) findViewById(R.id.guide_page);
        helpBackView.setOnClickListener(this);
        articleLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        guidePageLayout.setOnClickListener(this);
        findViewById(R.id.help_logo_layout).setOnClickListener(this);
        checkUpdateUI();
    }

    protected void checkUpdateUI() {
        SharedPreferences share = getSharedPreferences("app", Context.MODE_PRIVATE);
        // Any value other than 1, including a missing key (which reads as 0), shows the up-to-date
        // labels.
        int updateState = share.getInt("KEY_HAS_UPDATE", 0);
        if (updateState == 1) {
            upgradeLeftText.setText("发现新版");
            upgradeRightText.setText("可升级至新版");
            upgradeRightText.setTextColor(Color.parseColor("#ed145b"));
            upgradeNewText.setVisibility(View.VISIBLE);
        } else {
            upgradeLeftText.setText("版本更新");
            upgradeRightText.setText("已是最新版本");
            upgradeRightText.setTextColor(Color.BLACK);
            upgradeNewText.setVisibility(View.GONE);
        }
    }

    /** 检查升级信息 */
    private void checkUpgrade() {
        PageTracker.getInstance().trackPage(SdkConfig.PAGE_NAME_PREFIX + "update");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkUnavailable(this);
        } else {
            showProgressDialog("正在加载，请稍候...");
            // A new parser for each check, so nothing from an earlier check carries over;
            // showUpgradeDialog reads its fields later.
            upgradeHandler = new UpgradeHandler(this);

            new Thread(new CheckUpdateRunnable(this)).start();
        }

    }

    /** 获取当前版本号 */
    private String getVersionName() {
        String versionName = "";
        try {
            // Looked up under the SDK's configured package name. Any exception is logged and the
            // empty string is kept.
            versionName = getPackageManager().getPackageInfo(
                    SdkConfig.PACKAGE_NAME, 0).versionName;
        } catch (Exception e) {
            Logger.getInstance().log("HelpActivity",
                    "getVersionName e = " + e.getMessage());
        }
        return versionName;
    }

    final void showUpgradeDialog() {
        // force_update is compared as text, so a null value falls to the optional dialog. Both
        // dialogs show the message and update_text on separate lines.
        if("1".equals(upgradeHandler.force_update)){
            alertCustomeDialog(this, "新版升级提示", upgradeHandler.getMessage() + "\n" + upgradeHandler.update_text,
                    "升级", new UpgradeNowListener(this), "取消",
                    new ExitAppDialogListener(this));
        } else {
            // The optional dialog's second button gets no listener, while the forced one wires
            // ExitAppDialogListener to its cancel button.
            alertCustomeDialog(this, "新版升级提示", upgradeHandler.getMessage() + "\n" + upgradeHandler.update_text,
                    "升级", new UpgradeConfirmListener(this), "暂不",
                    null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to the analytics agent; onPause closes the pair.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
