/*
 * Full-screen download screen. initPages reads the url and optional voice extras and swaps the
 * logo and message for the voice-search case. When the network is up, it hands the progress bar,
 * its percent text and the URL to AutoUpdateAPK to run the download. The base activity supplies
 * the layout from setLayoutId and calls initPages; no presenter is created. The other lifecycle
 * overrides only wrap their super calls with NBS tracing hooks.
 */
package com.selrelor.usercenter.component.activities.help;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.tool.AutoUpdateAPK;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseActivity;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Downloads and installs the apk given by the "url" extra.
 */
@NBSInstrumented
public class CheckUpgradeActivity extends UserCenterBaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Filled from the "url" extra in initPages; it stays null if that extra is absent.
     */
    public String apkUrl = null;
    public String voice;
    /**
     * Value of the "voice" extra that switches the screen to the voice-search download.
     */
    public static final String GOOGLE_VOICE_TAG = "googlevoice";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // Android requires window features to be requested before content is added, so this call
        // comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
        super.onCreate(savedInstanceState);
        getNavigationBar().hide();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initPages() {
        TextView tvvermsg = (TextView) findViewById(R.id.vermsg);
        // Default message: a new version was found and the package is downloading.
        tvvermsg.setText("检测到新版本 正在下载安装包...");
        apkUrl = getIntent().getStringExtra("url");
        voice=getIntent().getStringExtra("voice");
        // Calling equals on the constant keeps this false, without an error, when the voice extra
        // is missing.
        if(GOOGLE_VOICE_TAG.equals(voice)){
            ImageView img = (ImageView)findViewById(R.id.logo);
            img.setImageDrawable(getResources().getDrawable(R.drawable.app_voicesearch));
            tvvermsg.setText("正在下载谷歌语音搜索...");
        }
        // With no network only a notice is shown and no download starts; nothing in this activity
        // retries later.
        if(!NetworkUtils2.isNetworkAvailable(this)){
            NetworkUtils2.showNetworkUnavailable(this);
        }else{
            LogManager.getInstance().logInfo("url", "" + getIntent().getStringExtra("url"));
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
            TextView tvProgressNum = (TextView) findViewById(R.id.progressNum);
            // The updater is given the views it reports progress to, so this must run after the
            // layout's views exist.
            AutoUpdateAPK aua = new AutoUpdateAPK(this,progressBar,tvProgressNum,apkUrl);
            aua.doAutoUpdate();
        }


    }

    @Override
    public int setLayoutId() {
        return R.layout.uc_version;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        // No presenter is used; this screen makes no presenter calls.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
