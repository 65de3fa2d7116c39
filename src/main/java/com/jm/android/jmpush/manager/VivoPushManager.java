/*
 * Drives the Vivo push client as a lazily created singleton. registerPush initialises the client
 * and turns push on, then maps the reported state to a success or failure callback. isAvailable
 * asks the client whether it supports the device; AllPushManager calls it before any registration.
 * unregisterPush turns push off and only logs the state.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.util.Log;

import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.PushLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushManager extends BasePushManager {

    private static final String TAG6 = LogTag.getLogTag(VivoPushManager.class);

    private VivoPushManager(Context context) {
        super(context, "ViVoPush");
    }

    /**
     * registerPush calls this on each registration, before the listener is stored.
     */
    public void initSdk() {
        PushClient.getInstance(appContext).initialize();
    }

    private static BasePushManager instance;

    public static  BasePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new VivoPushManager(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void registerPush(PushRegisterListener registerListener) {

        initSdk();
        setRegisterListener(registerListener);

        PushClient.getInstance(appContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                Log.i(TAG6, "vivo PushClient turnOnPush IPushActionListener onStateChanged:" + i);
                if (getRegisterListener() != null) {
                    // State 0 reports the client's current registration ID. State 101 sets
                    // supportPush to false on the shared singleton, so later failures also report
                    // false; it is reported with needRestart true and the reason "stataus:101".
                    // Any other state uses the current support flag and the inherited needRestart.
                    if (i == 0) {
                        getRegisterListener().onRegisterSuccess(PushClient.getInstance(appContext).getRegId(), pushType);
                        Log.i(TAG6, "onStateChanged: start vivo push success. status==" + i);
                    } else if (101 == i) {
                        setSupport(false);
                        getRegisterListener().onRegisterFailure(pushType, getSupportPush(), true,"stataus:" + i);
                    } else {
                        getRegisterListener().onRegisterFailure(pushType, getSupportPush(), needRestart, "stataus:" + i);
                        Log.e(TAG6, "onStateChanged:. start vivo push fail!!! status==" + i);
                    }
                }

            }
        });
    }

    @Override
    public void unregisterPush() {
        // Any Throwable is caught and logged, and the turn-off state is only written to the debug
        // log.
        try {
            PushClient.getInstance(appContext).turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    PushLog.logDebug(TAG6 + "stop vivopush onStateChanged: i==" + i);
                }
            });
        }catch (Throwable throwable){
            Log.i(TAG6, "vivo stop push fail but it's ok,jus catch");
        }

    }

    @Override
    public String getRegId2() {
        return PushClient.getInstance(appContext).getRegId();
    }

    @Override
    public boolean isAvailable() {
        // Needs no prior initSdk call, since AllPushManager checks this before registerPush runs.
        return PushClient.getInstance(appContext).isSupport();
    }
}
