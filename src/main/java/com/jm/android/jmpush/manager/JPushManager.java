/*
 * Starts and stops JPush. registerPush takes one of two paths, decided by the static
 * JMJPushReceiver.registered flag. When the flag is false it initialises the SDK and resumes push
 * if stopped, and no listener call happens here. When the flag is true it reports the current
 * registration ID at once.
 */
package com.jm.android.jmpush.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.jm.android.jmpush.receiver.JMJPushReceiver;
import com.jm.android.jmpush.util.LogTag;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;

public class JPushManager extends BasePushManager {

    private static final String TAG4 = LogTag.getLogTag(JPushManager.class);
    private static BasePushManager instance;

    private JPushManager(Context context) {
        super(context, "JPush");
    }

    public static BasePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new JPushManager(context);
                }
            }
        }
        return instance;
    }


    @Override
    public void registerPush(PushRegisterListener registerListener) {
        // The listener is stored before branching, so later callbacks can find it even on the path
        // that does not call it.
        setRegisterListener(registerListener);
        PushLog.logInfo(TAG4 + "startPush: " + pushType + " appkey:" + ManifestUtil.getJPushAppKey(appContext));
        Log.e(TAG4, "[startPush]");
        JPushInterface.setDebugMode(true);
        if (!JMJPushReceiver.registered) {
            //初始化JPush
            JPushInterface.setDebugMode(true); // 设置开启日志
            JPushInterface.init(appContext); // 初始化 JPush
            if (JPushInterface.isPushStopped(appContext)) {
                JPushInterface.resumePush(appContext); //恢复 推送
            }
        } else if (registerListener != null) {
            String registerID = JPushInterface.getRegistrationID(appContext);
            if (!TextUtils.isEmpty(registerID)) {
                // The receiver's flag is set before the success callback, so code reacting to that
                // callback already sees it as true.
                JMJPushReceiver.connectedNotified = true;
                registerListener.onRegisterSuccess(registerID, "JPush");
                Log.e(TAG4, "[startPush][onRegisterSuccess] regId=" + registerID);
            } else {
                // An empty ID counts as a failure with supportPush and needRestart both false.
                registerListener.onRegisterFailure("JPush", false, false, "empty regid");
                Log.e(TAG4, "[startPush][onRegisterFail]");
            }
        }
    }

    @Override
    public void unregisterPush() {
        // stopPush runs only while push is running, so a repeated unregister does nothing.
        if (!JPushInterface.isPushStopped(appContext)) { //如果极光推送正常则停止
            JPushInterface.stopPush(appContext);
        }
    }

    @Override
    public String getRegId2() {
        return JPushInterface.getRegistrationID(appContext);
    }

    @Override
    public String getPushTypeName() {
        return "";
    }
}
