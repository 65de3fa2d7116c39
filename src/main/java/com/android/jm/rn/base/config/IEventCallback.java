/*
 * Receives named events with a string map, and per-bundle load result reports with their origin
 * schema.
 */
package com.android.jm.rn.base.config;

import android.content.Context;

import java.util.Map;

public interface IEventCallback {
    //内部内部事件回调
    void onEvent(String eventName, Map<String, String> eventMap, Context context);
    // 上报日志
    void onUploadLog(String orgSchema, String bundleName, String success);
}
