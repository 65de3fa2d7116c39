/*
 * Huawei push receiver, marked deprecated, that handles token delivery, pass-through messages and
 * notification events. A non-empty token is registered with code 103, and a PushTokenTask is
 * posted to the main looper for every token. A pass-through message is a JSON array of objects; it
 * is flattened into one map, rebuilt as a JSON object string holding only four known keys,
 * deduplicated, then forwarded to PushNotifier. When a notification or its button is opened with
 * no push key but with an "ext" value, a chat broadcast may be sent.
 */
package com.jm.android.selrelor.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.jm.android.jmav.core.DefaultLogHandler;
import com.jm.android.jmpush.message.PushDeduplicator;
import com.jm.android.jumeisdk.AppLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
@NBSInstrumented
public class JMHWPushReceiver extends PushReceiver {

    /** 推送 Key */
    private static final String PUSH_KEY = "jumeipushkey";

    /** 推送描述 */
    private static final String PUSH_DES = "description";

    /** 推送 Ticker */
    private static final String PUSH_TICK = "ticker";

    /** 推送 title */
    private static final String PUSH_TITLE = "title";

    /** 日志 TAG */
    private static final String TAG = "lll";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {

        DefaultLogHandler.info(TAG, "onEvent:"+event.name());
        AppLogger.getInstance().debug(TAG,"JMHWPushReceiver-----43-----" + event.name());
        // Only opening a notification or tapping its button is handled; other events are just
        // logged.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // If "pushMsg" is missing or not a JSON array, getJsonMap throws and the catch below
            // logs it.
            String pushMsg = extras.getString("pushMsg");
            try {
                Map<String, String> json = getJsonMap(pushMsg);
                String ext = json.get("ext");
                // 支持离线触发透传弹聊聊消息
                if (TextUtils.isEmpty(json.get(PUSH_KEY)) && !TextUtils.isEmpty(ext)) {
                    // The value after the last "=" must be non-empty. "a=b" broadcasts; "a=" does
                    // not; "=b" fails index > 0.
                    int index = ext.lastIndexOf("=");
                    if (index > 0 && !TextUtils.isEmpty(ext.substring(index + 1))) {
                        // The intent carries only an action, no extras.
                        context.sendBroadcast(new Intent("com.jm.android.jmchat.push"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "", e);
            }
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        AppLogger.getInstance().debug(TAG, "JMHWPushReceiver-----77-----" + token);
        if (!TextUtils.isEmpty(token)) {
            // Only a non-empty token is registered; the task below is posted either way.
            PushMessageReceiver.registerPushRegId(103, context, token);
        }
        DefaultLogHandler.info(TAG, "onToken:"+token);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Runs PushTokenTask on the main thread with this receiver, the context and the token.
        mainHandler.post(new PushTokenTask(this, context, token));
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        DefaultLogHandler.info(TAG, "onPushMsg");
        AppLogger.getInstance().debug(TAG,"JMHWPushReceiver-----77-----" + (null != msg ? new String(msg) : null));
        if (null != msg) {
            String content = new String(msg);
            Log.e(TAG, "onPushMsg2:" + content);
            try {
                // Reformatting keeps only the four known keys in a fixed order. Deduplication and
                // the notifier therefore see the same shape whatever the incoming key order.
                String msgJsonStr = formatJsonString(getJsonMap(content));
                PushDeduplicator deduplicator = new PushDeduplicator(context);
                if (!deduplicator.isDuplicate(msgJsonStr)) {
                    deduplicator.record(msgJsonStr);
                    PushNotifier.notify(context, msgJsonStr, "HWPush");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true on every path, including a null message or a parse failure.
        return true;
    }

    /**
     * Expects a top-level JSON array of objects and merges every object's keys into one map; a
     * later duplicate key overwrites an earlier one. getString turns non-string values into text,
     * and a non-object element throws.
     */
    private Map<String, String> getJsonMap(String jsonStr) throws Exception {
        Map<String, String> json = new HashMap<>();
        JSONArray array = NBSJSONArrayInstrumentation.init(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            Iterator it = obj.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = obj.getString(key);
                json.put(key, value);
            }
        }
        return json;
    }

    // 组装字符串
    private String formatJsonString(Map<String, String> json) {
        StringBuilder res = new StringBuilder("{ ");
        if (json.containsKey(PUSH_KEY)) {
            // JSONObject.quote adds quotes and escapes the value. Each entry ends with a comma.
            res.append("\"" + PUSH_KEY + "\":").append(" " + JSONObject.quote(json.get(PUSH_KEY)) + ",");
        }
        if (json.containsKey(PUSH_TITLE)) {
            res.append("\"" + PUSH_TITLE + "\":").append(" " + JSONObject.quote(json.get(PUSH_TITLE)) + ",");
        }
        if (json.containsKey(PUSH_DES)) {
            res.append("\"" + PUSH_DES + "\":").append(" " + JSONObject.quote(json.get(PUSH_DES)) + ",");
        }
        if (json.containsKey(PUSH_TICK)) {
            res.append("\"" + PUSH_TICK + "\":").append(" " + JSONObject.quote(json.get(PUSH_TICK)) + ",");
        }
        // Drops the last character: the trailing comma, or, with no known keys, the space of "{ ",
        // giving "{ }".
        res.deleteCharAt(res.length() - 1);
        res.append(" }");
        Log.e(TAG, "hw push-------" + res.toString());
        // Logs the full map through fastjson for comparison with the hand-built string.
        Log.e(TAG, "hw push-----json string--" + com.alibaba.fastjson.JSONObject.toJSONString(json));
        return res.toString();
    }

}
