/*
 * Drives the GeTui SDK as a lazily created singleton. registerPush starts a keep-alive strategy,
 * initialises the SDK and turns push on. It only stores the listener and never calls it here.
 * unregisterPush turns push off, and getRegId2 reads the client ID from the SDK.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.jm.android.jmkeepalive.KeepAliveManager;
import com.jm.android.jmpush.keepalive.GeTuiKeepAliveStrategy;
import com.jm.android.jmpush.util.LogTag;

public class GeTuiPushManager extends BasePushManager {

    public GeTuiPushManager(Context context) {
        super(context, "GTPush");
    }

    private static final String TAG3 = LogTag.getLogTag(GeTuiPushManager.class);
    private static BasePushManager instance;

    /**
     * The lock is PushManager2's class object, the same one the other channel managers use.
     */
    public static BasePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new GeTuiPushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * registerPush calls this every time, so each registration runs the keep-alive setup and SDK
     * initialisation again.
     */
    public void initSdk() {
        //维持存活
        KeepAliveManager.getInstance().runKeepAlive(appContext, new GeTuiKeepAliveStrategy());
        //启动GeTui
        com.igexin.sdk.PushManager.getInstance().initialize(appContext);
    }

    @Override
    public void registerPush(PushRegisterListener registerListener) {
        initSdk();
        setRegisterListener(registerListener);
        Log.i(TAG3, "开始启动GeTui");
        com.igexin.sdk.PushManager.getInstance().turnOnPush(appContext);
    }

    @Override
    public void unregisterPush() {
        // Any Throwable from turnOffPush is caught and logged, so AllPushManager's stop loop goes
        // on to the next channel.
        try {
            com.igexin.sdk.PushManager.getInstance().turnOffPush(appContext);
        } catch (Throwable throwable) {
            Log.i(TAG3, "GeTui push stop push fail but it's ok,jus catch");
        }
    }

    @Override
    public String getRegId2() {
        return com.igexin.sdk.PushManager.getInstance().getClientid(appContext);
    }

    /**
     * Returns an empty name, so onReady receives "" instead of "GTPush" when this manager reports
     * alone.
     */
    @Override
    public String getPushTypeName() {
        return "";
    }
}
