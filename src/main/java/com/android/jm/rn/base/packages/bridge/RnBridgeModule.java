/*
 * Native module registered with React Native under MODULE_NAME. It gives subclasses the React
 * context, the current activity, the notification and alarm services and a UI-thread runner. Its
 * static sendToReact overloads push device events to JavaScript: the short forms look up the
 * current React context of the main component's host through RnHostManager, and the three-argument
 * form emits through RCTDeviceEventEmitter.
 */
package com.android.jm.rn.base.packages.bridge;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.RnHostManager;
import com.android.jm.rn.utils.RnDebugLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 用于RN和本地之间的通信
 */
@ReactModule(name = RnBridgeModule.MODULE_NAME)
public class RnBridgeModule extends ReactContextBaseJavaModule {

    protected static final String TAG = "ReactNativeTag.RnBridgeModule";

    protected static final String MODULE_NAME = "RnBridgeManager";

    /**
     * Not final, because setApplication can swap it after construction; getContext and getActivity
     * read whichever context is current.
     */
    protected ReactApplicationContext mContext;

    /**
     * 通知管理类
     */
    protected final NotificationManager notificationManager;

    /**
     * 管理全局定时器
     */
    protected final AlarmManager alarmManager;


    public RnBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        // Both services come from the constructor's context and are kept even after setApplication
        // replaces mContext.
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public void setApplication(ReactApplicationContext reactContext) {
        mContext = reactContext;
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }

    protected Context getContext() {
        return mContext;
    }

    protected Activity getActivity() {
        // Can be null when React Native has no current activity.
        return mContext.getCurrentActivity();
    }

    protected void processOnUiThread(final String methodName, Runnable runnable) {
        UiThreadUtil.runOnUiThread(runnable);
        // The log line only records that the runnable was handed to the UI thread, not that it has
        // finished; an empty name skips logging.
        if (!TextUtils.isEmpty(methodName)) {
            RnDebugLog.i(TAG, methodName + " is invoked");
        }

    }

    /************************
     * 以下方法对native与rn通信开放
     *********************************/

    public static void sendToReact(String eventName) {
        sendToReact(eventName, null);
    }

    public static void sendToReact(String eventName, WritableMap params) {
        // Any exception while resolving the host, instance manager or context is caught and
        // printed, and the event is dropped.
        try {
            sendToReact(RnHostManager.getInstance().
                    getReactNativeHost(ReactNative.getInstance().getAppCache().getMainComponentName()).
                    getReactInstanceManager().getCurrentReactContext(), eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendToReact(ReactContext reactContext, String eventName, WritableMap params) {
        // A null context or an empty event name makes this a silent no-op; params may be null.
        if (reactContext != null && !TextUtils.isEmpty(eventName)) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

}
