/*
 * Shared state and default behaviour for each push-channel manager: application context, a type
 * tag, the register and ready listeners, and support/restart flags. Subclasses supply
 * registerPush, unregisterPush and getRegId2. The default sendStartInfo bundles this manager's own
 * type values and registration ID into a single PushReadyListener.onReady call.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;

import com.jm.android.jmpush.MainProcessChecker;
import com.jm.android.jmpush.PushReadyListener;
import com.jm.android.jmpush.util.LogTag;

public abstract class BasePushManager {
    protected static String TAG = LogTag.getLogTag(BasePushManager.class);
    protected Context appContext;
    protected String pushType;
    PushReadyListener pushIdListener = null;
    PushRegisterListener registerListener = null;
    protected boolean supportPush = true;
    protected short priority = 2;
    protected short restartCount = 0;
    /**
     * Stays false unless a subclass changes it; several subclasses pass it as the needRestart
     * argument of onRegisterFailure.
     */
    protected boolean needRestart = false;

    public BasePushManager(Context context, String pushType) {
        appContext = context;
        this.pushType = pushType;
    }

    public void setSupport(boolean supportPush) {
        this.supportPush = supportPush;
    }

    public boolean getSupportPush() {
        return supportPush;
    }

    public String getPushType() {
        return pushType;
    }

    protected boolean isInMainProcess() {
        return MainProcessChecker.isMainProcess(appContext);
    }

    public interface PushRegisterListener {
        void onRegisterSuccess(String regId, String pushType);

        /**
         * @param supportPush 是否支持该推送
         * @param needRestart 是否需要下次重新开启
         */
        void onRegisterFailure(String pushType, boolean supportPush, boolean needRestart, String failReason);
    }

    public PushRegisterListener getRegisterListener() {
        return registerListener;
    }

    public void setRegisterListener(PushRegisterListener registerListener) {
        this.registerListener = registerListener;
    }


    public void setPushIdListener(PushReadyListener pushIdListener) {
        this.pushIdListener = pushIdListener;
    }


    public abstract void registerPush(PushRegisterListener listener);

    public abstract void unregisterPush();

    public abstract String getRegId2();

    public PushReadyListener getPushIdListener() {
        return pushIdListener;
    }

    /**
     * Does nothing when no ready listener is set. It goes through the overridable getters, so
     * subclasses that return "" from getPushTypeName change what onReady receives.
     */
    public void sendStartInfo(String startType) {
        if (getPushIdListener() != null) {
            getPushIdListener().onReady(startType, getPushTypes(), getPushTypeName(), getPushType(), getRegId2());
        }
    }

    /**
     * Both defaults return the type tag; AllPushManager overrides getPushTypes to join every
     * channel's tag.
     */
    public String getPushTypes() {
        return pushType;
    }

    public String getPushTypeName() {
        return pushType;
    }

    /**
     * Defaults to true, so a subclass without an override, such as Huawei, passes any availability
     * check made by AllPushManager.
     */
    public boolean isAvailable() {
        return true;
    }

}
