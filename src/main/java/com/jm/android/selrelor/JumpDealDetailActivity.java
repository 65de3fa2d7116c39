package com.jm.android.selrelor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.config.LaunchFlags;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.helper.ActivityHelper;
import com.jm.android.selrelor.home.activity.AppMainActivity;
import com.jm.android.selrelor.home.activity.StartActivity;
import com.jm.android.selrelor.tools.ToastTools;
import com.jm.android.selrelor.tools.URLSchemeEngine;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.sasdk.track.SensorsTracker;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class JumpDealDetailActivity extends Activity {
    private Context activityContext;

    /**
     * Static so the value outlives this activity, which finishes inside onCreate. Null means
     * nothing is recorded; readers reset it through clearDeepLinkParams.
     */
    private static Pair<String, String> deepLinkParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        ActivityHelper.prepare(this);
        ActivityHelper.setup(this);
        super.onCreate(savedInstanceState);
        activityContext = this;
        // This runs before the URI check, so the clipboard is emptied on every launch, even one
        // with no data.
        clearClipboard();
        Uri uri = getIntent().getData();
        if (uri == null) {
            ToastTools.makeText(activityContext, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        String url = uri.toString();
        SdkLogger.getInstance().log("JumpDealDetailActivity", String.format("onCreate方法调用了,url=%s", url));
        // A URI that is not a scheme URL skips all of the following and the activity finishes
        // without a toast.
        if (URLSchemeEngine.isSchemeUrl(url)) {
            URLSchemeEngine.URLSchemeEntity urlSchemeEntity = URLSchemeEngine.parseUrlToSchemeEntity2(url);
            if (urlSchemeEntity == null) {
                ToastTools.makeText(activityContext, "此链接无效或当前版本较低，请访问d.shop.example下载最新版本！", Toast.LENGTH_LONG).show();
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // This is a plain substring match anywhere in the URL. Nothing here sets showAd back
            // to true.
            if (url.contains("show_adv=0")) {
                LaunchFlags.showAd = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("$url", url);
            params.put("material_name", getClass().getCanonicalName());
            SensorsTracker.trackViewScreen2(this, getClass().getCanonicalName(), params);
            parseDeepLink(url);
            // When the main screen is already on the stack, the router opens the URL directly.
            // Otherwise StartActivity receives it as "extra_push_msg", and launchedFromScheme is
            // set before that start so the flag is already true when StartActivity runs.
            if (com.jm.android.selrelor.baselib.tools.ActivityStack.isActivityOpen(AppMainActivity.class)) {
                Router.create(url).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).start(activityContext);
            } else {
                LaunchFlags.launchedFromScheme = true;
                Intent intent = new Intent();
                intent.setClass(this, StartActivity.class);
                intent.putExtra("extra_push_msg", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        finish();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkLogger.getInstance().log("JumpDealDetailActivity", "onNewIntent方法调用了");
    }

    /**
     * Replaces any earlier value with whatever extractDeepLink returns, null included.
     */
    public static void parseDeepLink(String url) {
        deepLinkParams = com.jm.android.selrelor.deeplink.DeepLinkManager.extractDeepLink(url);
    }

    public static Pair<String, String> getDeepLinkParams() {
        return deepLinkParams;
    }

    public static void clearDeepLinkParams() {
        deepLinkParams = null;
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

    /**
     * 清空剪贴板
     */
    private void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // Empty label and empty text; any exception from the clipboard service is
                // swallowed so launching never fails here.
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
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
