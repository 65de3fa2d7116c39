/*
 * Forwards analytics events, log uploads and framework error events to the event callback held in
 * the business config. Every method returns without doing anything when that callback is absent,
 * and each one checks its own required arguments first.
 */
package com.android.jm.rn.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.jm.rn.base.ReactNative;
import com.android.jm.rn.base.config.IEventCallback;

import java.util.HashMap;
import java.util.Map;

/*

Event事件收集

* */

public class EventUtil {

    private static final String TAG = "ReactNativeTag.EventUtil";

    /**
     * Skips when the event name is empty or the context is null; map is passed through unchecked
     * and may be null.
     */
    public static void onEvent(String eventName, Map<String, String> map, Context context) {
        if (ReactNative.getInstance().getBizConfig().getEventCallback() == null || TextUtils.isEmpty(eventName) || context == null) {
            return;
        }
        ReactNative.getInstance().getBizConfig().getEventCallback().onEvent(eventName, map, context);
        RnDebugLog.i(TAG + " onEvent: ", eventName);
    }

    public static void onUpload(String eventName, String error) {
        onUpload(eventName, error, null);
    }

    public static void onUpload(String eventName, String error, String time) {
        if (ReactNative.getInstance().getBizConfig().getEventCallback() == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        // An empty time is filled with the current epoch milliseconds as a decimal string.
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis());
        }
        ReactNative.getInstance().getBizConfig().getEventCallback().onUploadLog(eventName, error, time);
        RnDebugLog.i(TAG + " onUpload: ", eventName);
    }

    /**
     * 框架内上传error事件
     */
    private static final String ERROR_EVENT_NAME = "react_error";
    private static final String ERROR_EVENT_KEY = "rn_error_type";

    /**
     * Wraps a single error code, such as an IErrorCode value, into a new map under ERROR_EVENT_KEY
     * and sends it as ERROR_EVENT_NAME.
     */
    public static void onErrorEvent(Context context, String key) {
        IEventCallback eventCallback = ReactNative.getInstance().getBizConfig().getEventCallback();
        if (eventCallback == null || context == null || TextUtils.isEmpty(key)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ERROR_EVENT_KEY, key);
        eventCallback.onEvent(ERROR_EVENT_NAME, map, context);
    }

    /**
     * Sends the caller's map as is under ERROR_EVENT_NAME; nothing adds ERROR_EVENT_KEY here.
     */
    public static void onErrorEvent(Context context, Map<String, String> map) {
        IEventCallback eventCallback = ReactNative.getInstance().getBizConfig().getEventCallback();
        if (eventCallback == null || context == null || map == null) {
            return;
        }
        eventCallback.onEvent(ERROR_EVENT_NAME, map, context);
    }
}
