/*
 * Registers with Xiaomi push using the app ID and key read from the manifest, and only in the main
 * process. Any other process gets an immediate failure callback instead. A successful SDK call
 * produces no listener call here; the listener is stored for later callbacks. Registration IDs
 * come from MiPushClient.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushManager extends BasePushManager {

    private static BasePushManager instance;

    private MiPushManager(Context context) {
        super(context, "MIPush");
    }

    public static BasePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new MiPushManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void registerPush(PushRegisterListener registerListener) {
        setRegisterListener(registerListener);
        // Outside the main process the failure carries supportPush true and needRestart false, and
        // the reason names the process.
        if (isInMainProcess()) {

            String appID = ManifestUtil.getMiPushAppId(appContext);
            String appKey = ManifestUtil.getMiPushAppKey(appContext);
            PushLog.logInfo("startPush: " + appContext + ", appID==" + appID + ", registerPush.");
            MiPushClient.registerPush(appContext, appID, appKey); //启动小米推送
        } else {
            //不在主进程，不注册
            registerListener.onRegisterFailure(getPushType(), true, false, "未在主进程");
        }

    }

    @Override
    public void unregisterPush() {
        // Any Throwable from the SDK is caught and logged, so unregistering never throws to its
        // caller.
        try {
            MiPushClient.unregisterPush(appContext);
        } catch (Throwable throwable) {
            Log.i(TAG, "MiPush stop push fail but it's ok,jus catch");
        }
    }

    @Override
    public String getRegId2() {
        return MiPushClient.getRegId(appContext);
    }

    @Override
    public boolean getSupportPush() {
        return supportPush;
    }

}
