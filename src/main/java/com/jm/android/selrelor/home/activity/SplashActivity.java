/*
 * Full-screen launch activity whose visible content is a single splash fragment placed in the
 * content frame. Activity results are forwarded to that fragment, and each lifecycle step is
 * logged under the "JM_BOOT" tag. When a new intent arrives, handleIntent checks for a launch from
 * a wallet app. In that case it stores the launch extras, blanks stored login and social-account
 * values, and sets a global server flag. Static helpers resolve the channel code and decide
 * whether a download page should appear. finish reports the launch flag to the home event
 * dispatcher before closing.
 */
package com.jm.android.selrelor.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.home.event2.HomeEventDispatcher;
import com.jm.android.selrelor.home.fragment.SplashFragment;
import com.jm.android.selrelor.home.host.HomeTouchView;
import com.jm.android.selrelor.home.listener.MarkerListener;
import com.jm.android.selrelor.pojo.StartPageConfig;
import com.jm.android.selrelor.tools.PackageChecker;
import com.jm.android.selrelor.tools.ToolsAlias;
import com.jm.android.selrelor.views.SplashViewContract;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页，显示闪屏页全屏
 *
 */
@NBSInstrumented
public class SplashActivity extends BaseFragmentActivity implements MarkerListener, HomeTouchView,ScreenAutoTracker {
    /**
     * Created on a first launch, or looked up from the frame after recreation. onActivityResult
     * forwards results to it.
     */
    private SplashFragment splashFragment;

    /**
     * Returns the activity typed as SplashActivity. getContext uses it.
     */
    public SplashActivity self() {
        return this;
    }
    
    @Override
    public Context getContext() {
        return self();
    }
    
    @Override
    public int getContentView() {
        return R.layout.content_frame;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	NBSTraceEngine.startTracing(getClass().getName());
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onCreate方法start");

        super.onCreate(savedInstanceState);

    	// Both animation resources are passed as the enter and exit transition, replacing the
    	// default window animation for this launch.
    	overridePendingTransition(R.anim.no_anim, R.anim.no_anim);

        // A null bundle means a fresh start, so the fragment is added. Otherwise the fragment
        // manager has already restored it into the frame and only the reference is recovered.
        if (savedInstanceState == null) {
            addSplashFragment();
        } else {
            splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onCreate方法end");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onStart方法start");
		super.onStart();
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onStart方法end");
		NBSAppInstrumentation.activityStartEndIns();
	  }
    @Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onResume方法start");
		super.onResume();
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onResume方法end");
		NBSAppInstrumentation.activityResumeEndIns();
	  }

    @Override
    protected void onPause() {
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onPause方法start");
        super.onPause();
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onPause方法end");
    }
    
    @Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onStop方法start");
		super.onStop();
		LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onStop方法end");
	}
    /**
     * The hook replaces the base content setup with window configuration.
     */
    @Override
    protected void setupContent() {
        setupWindow();
    }

    private void setupWindow() {
        // The title feature must be requested before content is added to the window, or the window
        // throws. That is why it is done in this setup hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Removing the window background leaves the splash fragment as the only thing drawn.
        getWindow().setBackgroundDrawable(null);
    }

    private void addSplashFragment() {
    	splashFragment = new SplashFragment();

    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragTransaction = fm.beginTransaction();
		fragTransaction.add(R.id.content_frame, splashFragment);
		// commitAllowingStateLoss does not throw if the activity's state has already been saved.
		// In that case the add can be lost on recreation.
		fragTransaction.commitAllowingStateLoss();
    }

    /**
     * The touch contract is met with no listener and no touchable view, so callers of
     * getTouchableView receive null.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {

    }

    @Override
    public SplashViewContract getTouchableView() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onNewIntent方法start");
        super.onNewIntent(intent);
        // Replaces the stored intent so handleIntent reads the extras from this new delivery.
        setIntent(intent);
        handleIntent();
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onNewIntent方法end");
    }

    @Override
    protected void onDestroy() {
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onDestroy方法start");
        super.onDestroy();
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onDestroy方法end");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (splashFragment != null) {
            // Results for requests started through the activity are handed on to the splash
            // fragment.
            splashFragment.onActivityResult(requestCode, resultCode, data);
        }
        LogManager.getInstance().logInfo("JM_BOOT", "SplashActivity onActivityResult方法end,requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    /**
     * 处理支付宝钱包启动传入的 intent，清除本地登录信息
     */
    public void handleIntent() {

        // Nothing is written while the network is unavailable, and ServerUrls.flagCS then keeps
        // its previous value.
        if (NetworkUtils2.isAvailable(SplashActivity.this)) {
            Intent i = getIntent();
            String alipayClientVersion = i.getStringExtra("alipay_client_version");
            String source = i.getStringExtra("source");
            LogManager.getInstance().logInfo("JM_BOOT", "从intent中获取alipay_client_version,如果大于7.1,需要处理SP,alipayClientVersion = " + alipayClientVersion);
            LogManager.getInstance().logInfo("dr", "handleIntent-source = " + source);
            // Either condition is enough. For example, alipay_client_version "7.1.0" with no
            // source qualifies, and so does source "ALIPAY_WALLET" with no version, because the
            // comparison ignores case.
            if ((alipayClientVersion != null && alipayClientVersion.startsWith("7.1")) || (source != null && source.equalsIgnoreCase("alipay_wallet"))) {
                String alipayUserId = i.getStringExtra("alipay_user_id");
                String authCode = i.getStringExtra("auth_code");
                String appId = i.getStringExtra("app_id");
                String version = i.getStringExtra("version");
                LogManager.getInstance().logInfo("dr", "handleIntent-alipayUserId = " + alipayUserId);
                // The auth code itself is never logged; the log shows only whether it is present.
                LogManager.getInstance().logInfo("dr", "handleIntent-authCode = " + (TextUtils.isEmpty(authCode) ? "" : "***"));
                LogManager.getInstance().logInfo("dr", "handleIntent-appId = " + appId);
                LogManager.getInstance().logInfo("dr", "handleIntent-version = " + version);
                // The extras are kept in a private preferences file. commit writes it
                // synchronously before the session values are blanked.
                SharedPreferences sp = getSharedPreferences("alipay_wallet",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();

                editor.putString("KEY_ALIPAY_CLIENT_VERSION", alipayClientVersion);
                editor.putString("KEY_SOURCE", source);
                editor.putString("KEY_ALIPAY_USER_ID", alipayUserId);
                editor.putString("KEY_AUTH_CODE", authCode);
                editor.putString("KEY_APP_ID", appId);
                editor.putString("KEY_VERSION", version);
                editor.commit();
                // Blanks the account, nickname, session and uid entries in the HTTP-header
                // settings store, which logs the user out locally.
                SettingManager sm = new SettingManager(SplashActivity.this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
                sm.putString("account", "");
                sm.putString("nickname", "");
                sm.putString("system_nickname", "");
                sm.putString("PHPSESSID", "");
                sm.putString("JHC", "");
                JavLogger.error("debugTest", "handleIntent~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                sm.putString("uid", "");
                // Resets the stored social-login tokens and user data in the "weibo" preferences
                // file, including the expiry set to 0 and the auth flag set to "false".
                SharedPreferences sp2 = getSharedPreferences("weibo", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sp2.edit();
                editor2.putString("SINA_ACCESS_TOKEN", "");
                editor2.putString("SINA_REMIND_IN", "");
                editor2.putLong("SINA_EXPIRES_IN", 0);
                editor2.putString("SINA_UID", "");
                editor2.putString("SINA_USER_NAME", "");
                editor2.putString("qqconnect_auth_succ", "false");
                editor2.putString("qqconnect_oauth_verifier", "");
                editor2.putString("qqconnect_username", "");
                editor2.commit();
                // A global flag read elsewhere. It is true only after a qualifying wallet launch
                // and is reset to false by any other networked new intent.
                ServerUrls.flagCS = true;
            } else {
                ServerUrls.flagCS = false;
            }
        }
    }


    /**
     * 取渠道号
     */
    public static String getChannelCode(Context ctx) {
        String channelCode = "";
        // When no channel name is found, an empty or null result falls back to "C_000".
        channelCode = ToolsAlias.getChannelName((Object) ctx);
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "C_000";
        }
        return channelCode;
    }

    /**
     * Returns true only when every requirement holds: the config is present,
     * `showBootDownloadPage` is exactly "1", the image URL, download URL and download text are all
     * non-empty, and the target package is not installed. Any single failure, such as the package
     * already being installed, gives false.
     */
    public static boolean shouldShowDownloadPage(Context context, StartPageConfig config) {
        if (config == null
                || !"1".equals(config.showBootDownloadPage)
                || TextUtils.isEmpty(config.imgUrl)
                || TextUtils.isEmpty(config.downloadUrl)
                || TextUtils.isEmpty(config.downloadText)
                || PackageChecker.isPackageInstalled(context, config.packageName)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void finish() {
        // The dispatcher is told whether this was a launch, using the intent's "isLaunch" extra
        // (false when absent). This happens before the activity finishes.
        HomeEventDispatcher.getInstance().dispatchLaunch(getIntent().getBooleanExtra("isLaunch", false));
        super.finish();
    }

	@Override
	public String getScreenUrl() {
		
		// The class's canonical name serves as the screen identifier for automatic analytics
		// tracking.
		return getClass().getCanonicalName();
	}

	@Override
	public JSONObject getTrackProperties() throws JSONException {
		
		// Returning null adds no extra tracking properties for this screen.
		return null;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
}
