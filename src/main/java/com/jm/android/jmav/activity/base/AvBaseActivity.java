/*
 * Base activity that wires crash tracking and analytics into the lifecycle callbacks. On creation
 * it sets up the shared session while that session's preferences are still unset. The site and uid
 * come from the HTTP-header settings store, with defaults of bj and an empty string.
 */
package com.jm.android.jmav.activity.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.eagleeye.SelrelorSession;
import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.jm.android.selrelor.home.activity.SplashActivity;
import com.jm.android.selrelor.tools.ChannelUtil2;
import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * Each instance is registered in ActivityStackManager for its lifetime. The SelrelorSession is
 * initialized here if it is not set up yet.
 */
public class AvBaseActivity extends SensorBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The crash tracker is notified before super.onCreate, so its record comes before any work
        // done by the parent class.
        CrashTracker.onCreate(this);
        super.onCreate(savedInstanceState);

        ActivityStackManager.getInstance().pushActivity(this);

        // The session is set up only while sharedPrefs is null; init is called before the site and
        // uid are set and before the session is launched.
        if(SelrelorSession.sharedPrefs == null) {
            SettingsStore settingsStore = new SettingsStore(this).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            String channal = ChannelUtil2.getPreInstallSource();
            // A missing pre-install source is normalized to an empty string before it is passed to
            // init.
            if (TextUtils.isEmpty(channal)) {
                channal = "";
            }
            SelrelorSession.getInstance().init(this, "com.jm.android.selrelor", "android", SdkConstants.appVersion,
                    SplashActivity.getChannelCode(getApplicationContext()), channal);
            SelrelorSession.setSite(settingsStore.getString("site", "bj"));
            SelrelorSession.setUid(settingsStore.getString("uid", ""));
            SelrelorSession.getInstance().launchSession();
        }
    }

    @Override
    protected void onDestroy() {
        CrashTracker.onDestory(this);
        super.onDestroy();
        // The activity is removed from the stack only after super.onDestroy returns, matching the
        // push in onCreate.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        CrashTracker.onResume(this);
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onRestart() {
        CrashTracker.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        CrashTracker.onStop(this);
        super.onStop();
    }
}
