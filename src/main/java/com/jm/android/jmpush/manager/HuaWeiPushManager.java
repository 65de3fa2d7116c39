/*
 * Gets a Huawei push token and then turns HMS push on, reporting the outcome through the register
 * listener. The token is kept in a field that getRegId2 returns, and it stays null until getToken
 * returns on the worker thread. sendTokenToServer repeats the turn-on step for a token supplied by
 * its caller, and reaches the listener only if an earlier registerPush stored one. unregisterPush
 * turns push off and only logs the result.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.jm.android.jmpush.LogManager;

public class HuaWeiPushManager extends BasePushManager {

    private HuaWeiPushManager(Context context) {
        super(context, "HuaWeiPush");
    }

    /**
     * Written on the registration thread and read by getRegId2 and the completion callback;
     * unregisterPush does not clear it.
     */
    private String token;

    private static HuaWeiPushManager instance;

    /**
     * Returns the concrete type, unlike several sibling singletons, so callers can reach
     * sendTokenToServer.
     */
    public static HuaWeiPushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new HuaWeiPushManager(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void registerPush(final PushRegisterListener registerListener) {
        // Everything runs on a new thread, so registerPush returns at once and every listener call
        // arrives off the caller's thread; each call starts another thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "";
                    ApplicationInfo appInfo = appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null) {
                        // Bundle.getString returns null when the key is absent, so appId is ""
                        // only when the meta-data is missing and null when only the key is
                        // missing.
                        appId = appInfo.metaData.getString("HUAWEI_APP_ID");
                    }
                    Log.i(TAG, "HUAWEI_APP_ID:" + appId);
                    token = HmsInstanceId.getInstance(appContext).getToken(appId, "HCM");
                    LogManager.getLogger().log(TAG, "HW_getToken:" + token);
                    // The listener is set only after a token was fetched. If getToken throws, the
                    // caller is told of the failure directly.
                    setRegisterListener(registerListener);
                    HmsMessaging.getInstance(appContext).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                LogManager.getLogger().log(TAG, "turnOnPush Complete");
                                // Reports the token field captured by this registration, with the
                                // channel tag given as a literal.
                                getRegisterListener().onRegisterSuccess(token, "HuaWeiPush");
                            } else {
                                LogManager.getLogger().log(TAG, "turnOnPush failed: ret=" + task.getException().getMessage());
                                getRegisterListener().onRegisterFailure("HuaWeiPush", true, needRestart, task.getException().getMessage());
                            }
                        }
                    });
                } catch (ApiException e) {
                    LogManager.getLogger().log(TAG,"get token failed, " + e);
                    Log.e(TAG, "get token failed, " + e);
                    // The listener has not been stored yet on this path, so the parameter is used
                    // directly; supportPush is reported as true and needRestart as the inherited
                    // flag.
                    registerListener.onRegisterFailure("HuaWeiPush", true, needRestart, e.getMessage());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    registerListener.onRegisterFailure("HuaWeiPush", true, needRestart, e.getMessage());
                }
            }
        }.start();

    }

    @Override
    public void unregisterPush() {
        // The outcome is only logged: no listener is told, and the stored token stays, so
        // getRegId2 still returns it.
        HmsMessaging.getInstance(appContext).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.i(TAG, "turnOffPush Complete");
                } else {
                    Log.e(TAG, "turnOffPush failed: ret=" + task.getException().getMessage());
                }
            }
        });
    }

    @Override
    public String getRegId2() {
        return token;
    }


    /**
     * The parameter shadows the field. The listener receives the argument, and the stored token is
     * not updated.
     */
    public void sendTokenToServer(String token) {
        LogManager.getLogger().log(TAG, "sending token to server. token:" + token);
        HmsMessaging.getInstance(appContext).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.i(TAG, "turnOnPush Complete");
                    if (getRegisterListener() != null) {
                        getRegisterListener().onRegisterSuccess(token, "HuaWeiPush");
                    }
                } else {
                    Log.e(TAG, "turnOnPush failed: ret=" + task.getException().getMessage());
                    if (getRegisterListener() != null) {
                        getRegisterListener().onRegisterFailure("HuaWeiPush", true, needRestart, task.getException().getMessage());
                    }
                }
            }
        });
    }
}
