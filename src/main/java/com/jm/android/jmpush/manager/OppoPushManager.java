/*
 * Registers with the Oppo push SDK through a_2, after checking a_2.c(appContext) and that the call
 * runs in the main process. In the SDK callback, code 0 records a started flag in PushSettings and
 * reports the register ID; any other code reports a failure carrying that code. unregisterPush
 * makes the same a_2 call with the key and secret, and on code 0 calls a_2.a().f() and clears the
 * flag.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.util.Log;

import com.heytap.mcssdk.a_2;
import com.jm.android.jmpush.listener.EmptyPushCallback;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushSettings;
import com.jm.android.jmpush.util.LogTag;

public class OppoPushManager extends BasePushManager {
    private static final String TAG5 = LogTag.getLogTag(OppoPushManager.class);

    private static BasePushManager instance;

    public OppoPushManager(Context context) {
        super(context, "OppoPush");
    }

    public static BasePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new OppoPushManager(context);
                }
            }
        }
        return instance;
    }


    @Override
    public boolean isAvailable() {
        // This is the same check registerPush makes first, so AllPushManager picks this manager
        // only when it passes.
        return a_2.c(appContext);
    }

    @Override
    public void registerPush(PushRegisterListener registerListener) {
        setRegisterListener(registerListener);
        // There are three outcomes: a failed check reports supportPush false and needRestart true;
        // a non-main process reports true and false; otherwise the SDK call is made.
        if (!a_2.c(appContext)) {
            registerListener.onRegisterFailure(getPushType(),  false,true," 不支持该机型");
        } else   if (!isInMainProcess()) {
            //不在主进程，不注册
            registerListener.onRegisterFailure(getPushType(), true,false, "未在主进程启动");
        } else {
            a_2.a().a(appContext, ManifestUtil.getOppoAppKey(appContext),
                    ManifestUtil.getOppoAppSecret(appContext), new EmptyPushCallback() {

                        @Override
                        public void a(int responseCode, String registerID) {
                            // Results are dropped when no listener is stored. A code of -1, for
                            // example, is reported with the reason " code:-1".
                            if (getRegisterListener() != null) {
                                if (responseCode == 0) {
                                    PushSettings.setOppoStarted(appContext, true);
                                    getRegisterListener().onRegisterSuccess(registerID, "OppoPush");
                                } else {
                                    getRegisterListener().onRegisterFailure("OppoPush",true,needRestart, " code:" + responseCode);
                                }
                            }
                        }
                    });  //启动oppo推送
        }

    }

    @Override
    public void unregisterPush() {
        try {
            a_2.a().a(appContext, ManifestUtil.getOppoAppKey(appContext), ManifestUtil.getOppoAppSecret(appContext), new EmptyPushCallback() {
                @Override
                public void a(int code, String s) {
                    // Only code 0 clears the flag, so on any other code PushSettings still records
                    // the channel as started; thrown errors are caught and logged below.
                    if (code == 0) {
                        a_2.a().f();
                        PushSettings.setOppoStarted(appContext, false);
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.i(TAG5, "oppo push stop push fail but it's ok,jus catch");
        }
    }

    @Override
    public String getRegId2() {
        return a_2.a().d();
    }



}
