/*
 * Runs as a started, unbound service that keeps a floating return-to-source overlay in step with
 * the app's state. On creation it registers for three broadcast actions, reads the deep-link
 * parameters held by JumpDealDetailActivity and, if overlays are allowed, builds a DeepLinkManager
 * from them. The foreground action shows the overlay, the background action hides it, and the stop
 * action hides it and ends the service; onDestroy then unregisters the receiver and removes the
 * overlay.
 */
package com.jm.android.selrelor.deeplink;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.jm.android.selrelor.JumpDealDetailActivity;
import com.jm.android.jumeisdk.LogManager;

/**
 * 显示深度链接返回悬浮窗的服务
 */
public class DeepLinkServcie extends Service {

    private Pair<String, String> overlayInfo;
    private DeepLinkManager deepLinkManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.jm.android.social.customerservice.APP_TURN_FOREGROUND");
        actionFilter.addAction("com.jm.android.social.customerservice.APP_TURN_BACKGROUND");
        actionFilter.addAction("com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE");
        registerReceiver(actionReceiver, actionFilter);
        // Must be read before initManager runs, because initManager hands these parameters to the
        // manager.
        overlayInfo = JumpDealDetailActivity.getDeepLinkParams();
        initManager();


    }

    private void initManager() {
        // On Android 6.0 and later without overlay permission, only a toast appears and
        // deepLinkManager stays null, so every later broadcast skips the overlay calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "您的手机没有打开悬浮窗权限,请在设置界面中打开该权限！", Toast.LENGTH_LONG).show();
        } else {
            deepLinkManager = new DeepLinkManager(this, overlayInfo);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate, so each created instance unregisters it once
        // here.
        unregisterReceiver(actionReceiver);
        // An exception from remove is printed here instead of propagating out of onDestroy.
        try {
            if (deepLinkManager != null) {
                deepLinkManager.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.jm.android.social.customerservice.APP_TURN_FOREGROUND")) {
                LogManager.getInstance().logInfo("DeepLinkService","receive app turn foreground action");

                if (deepLinkManager != null)
                    deepLinkManager.show();


            } else if (TextUtils.equals(action, "com.jm.android.social.customerservice.APP_TURN_BACKGROUND")) {

                LogManager.getInstance().logInfo("DeepLinkService","receive app turn background action");

                if (deepLinkManager != null)
                    deepLinkManager.hide();


            } else if (TextUtils.equals(action, "com.jm.android.selrelor.deeplink.STOP_DEEP_LINK_SERVICE")) {
                LogManager.getInstance().logInfo("DeepLinkService","receive stopSelf action");

                if (deepLinkManager != null)
                    deepLinkManager.hide();

                // stopSelf leads to onDestroy, which unregisters this receiver and removes the
                // overlay.
                stopSelf();

            }
        }

    };


}
