/*
 * Keeps the offset between server time and device time and gives out server-corrected time.
 * requestServerTime builds a sorted GET query and sends a TimeStampRequest through
 * ConnectionManager. On a positive timestamp_millisecond it sets diffTime to server minus local
 * time, saves both values, broadcasts them and notifies the listener. getServerTime adds diffTime
 * to the current local time on every call, so it moves with the device clock. serverTime and
 * diffTime live on the one shared instance, and the broadcast receiver can also set them.
 */
package com.jm.android.jumeisdk.timestamp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jumeisdk.ServerUrls;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TimeStampManager {

    /**
     * 获取时间戳的路径
     */
    private final static String timestampUrl = (ServerUrls.apiDefaultUrl + "Common/Timestamp");
    /**
     * SDK 的实例
     */
    private static TimeStampManager instance = null;
    /**
     * 服务端的时间戳
     */
    long serverTime;
    /**
     * 差距时间戳， 服务端的时间戳 - 手机本地时间
     */
    private long diffTime;

    /**
     * 时间戳 回调
     */
    TimeStampListener listener;

    /**
     * 私有的 构造函数，保证 每次拿到的都是同一个对象
     */
    private TimeStampManager() {
    }

    /**
     * 通过该方法创建 SDK ，单例模式创建
     */
    public static TimeStampManager getInstance() {
        // 第一重否空判断
        if (instance == null) {
            // 锁定代码块
            synchronized (TimeStampManager.class) {
                // 第二重否空判断
                if (instance == null) {
                    instance = new TimeStampManager();
                }
            }
        }

        return instance;
    }


    /**
     * Only sendTimeBroadcast reads this; while it is null that method logs a hint and sends
     * nothing.
     */
    private Context context;

    /**
     * 这里是利用 Broadcast 【广播的】发送过来的 时间戳
     *
     * @param serverTime 服务端的时间戳
     */
    public void setServerTime(long serverTime) {
        // Called from JMTimeStampBroadcastReceiver; any positive value moves getSystemTime onto
        // its System.currentTimeMillis branch.
        this.serverTime = serverTime;
    }

    /**
     * 这里是利用 Broadcast 【广播的】发送过来的 时间戳
     *
     * @param diffTime 服务端的时间戳 和 本地的时间戳 差别
     */
    public void setDiffTime(long diffTime) {
        // Overwrites the offset that getServerTime adds; a value of 0 makes server time equal
        // local time.
        this.diffTime = diffTime;
    }

    /**
     * 获取本地的 时间戳
     *
     * @return 毫秒为单位
     */
    public long getLocalTime() {
        long m_nAheadSeconds;
        m_nAheadSeconds = getSystemTime();
        log("getLocalTime: 本地的时间值是：" + m_nAheadSeconds);
        return m_nAheadSeconds;
    }

    /**
     * 获取 系统时间的时间戳, 到 mi 为单位
     *
     * @return System.currentTimeMillis() 就代表系统时间
     */
    public long getSystemTime() {
        // Both branches return wall-clock milliseconds since the epoch. The Calendar branch runs
        // only while no positive serverTime is stored, and if it throws, the method still falls
        // through to System.currentTimeMillis.
        if (serverTime <= 0) {
            try {
                // 此方法为 利用 java 当前系统时间
                Calendar c = Calendar.getInstance();
                return c.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 此方法为 利用 android 当前系统时间
        return System.currentTimeMillis();
    }

    /**
     * 获取服务器的 时间戳
     *
     * @return 毫秒为单位
     */
    public long getServerTime() {
        // Recomputed from the current clock on each call, e.g. diffTime 1000 and local time 4000
        // give 5000; before any sync diffTime is 0 and this is just local time.
        return getLocalTime() + getDiffTime();
    }

    /**
     * 获取 服务器 和 手机本地的 时间戳的 差距，
     *
     * @return 毫秒为单位
     */
    public long getDiffTime() {
        return diffTime;
    }

    /**
     * 从服务端请求 时间戳，得到 服务器 的时间，并计算和本地时间的差值
     */
    public void requestServerTime() {
        int method = Request.Method.GET;
        
        /* 1、拿到地址 */
        final String url;
        {
            // 当前的 APP 版本号，例如：4.6.0
            String version = ServerUrls.clientVersion;
            // An empty client version falls back to the fixed "4.6", so client_v always has a
            // value.
            if (TextUtils.isEmpty(version)) {
                version = "4.6";
            }

            // 构建请求参数 Map
            final Map<String, String> requestParams = new HashMap<>();
            requestParams.put("platform", "android");
            requestParams.put("client_v", version);

            // 构建请求的 url
            url = buildUrl(timestampUrl, requestParams);
        }

        /* 2、构建请求 */
        TimeStampRequest request = new TimeStampRequest(method, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                log("onResponse() called with: object = [" + object + "]");

                String errorMsg;
                try {
                    // 解析 获取时间戳
                    if (object != null) {
                        // Expects a body shaped like {"data":{"timestamp_millisecond":...}}; each
                        // missing level sets its own errorMsg and ends in onSyncFailed.
                        final JSONObject dataJsonObject = object.optJSONObject("data");
                        if (dataJsonObject != null) {
                            // optLong gives 0 for a missing or unparsable value, which lands in
                            // the timestamp <= 0 failure branch.
                            long timestamp = dataJsonObject.optLong("timestamp_millisecond");
                            // serverTime is assigned before getLocalTime is called, so the local
                            // reading comes from System.currentTimeMillis. For example, timestamp
                            // 5000 against local 4000 stores diffTime 1000; that value is saved,
                            // broadcast and passed on, and finalTime is computed afresh by
                            // getServerTime.
                            if (timestamp > 0) {
                                // 本次获取到的 服务器时间
                                serverTime = timestamp;
                                // 相差的时间
                                diffTime = serverTime - getLocalTime();
                                // 保存到 SharePreferences 中
                                TimeStampPreferences.getInstance().saveDiffTime(diffTime);
                                // 并且保存一份 服务器时间
                                TimeStampPreferences.getInstance().saveServiceTime(serverTime);
                                // 采用 广播的形式把该数据发送出去
                                sendTimeBroadcast(serverTime, diffTime);
                                if (listener != null) {
                                    listener.onTimeSynced(serverTime, diffTime, getServerTime());
                                }
                                // Returning here keeps the shared onSyncFailed call below for the
                                // failure paths only.
                                return;
                            } else {
                                errorMsg = "timestamp <= 0, no success!";
                            }
                        } else {
                            errorMsg = "dataJsonObject is null!";
                        }
                    } else {
                        errorMsg = "object is null!";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown while parsing, or by onTimeSynced itself, becomes a
                    // failure report carrying the exception message, which may be null.
                    errorMsg = e.getMessage();
                }

                if (listener != null) {
                    listener.onSyncFailed(errorMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // Volley transport errors go through the same failure callback; the message
                    // can be null.
                    listener.onSyncFailed(error.getMessage());
                }
                log("onErrorResponse 刷新服务器的时间戳失败：" + error);
            }
        });

        /* 3、发送请求 */
        ConnectionManager.getInstance().addRequest(request);
    }

    /**
     * 利用广播 方式【免去繁琐的静态变量 的传递】 ，把信息 传递回去
     *
     * @param serverTime         服务端时间
     * @param differentialTime 服务端时间和本地时间的差值
     * @return 是否因内存不足而发送失败
     */
    public boolean sendTimeBroadcast(long serverTime, long differentialTime) {
        // Returns true only when an OutOfMemoryError was caught; a missing context or any other
        // exception gives false.
        boolean isOutOfMemory = false;

        if (context == null) {
            logDebug("请务必在 Application 中初始化 init(context) 代码");
            return isOutOfMemory;
        }

        try {
            Intent intent = new Intent();
            // The two extras below are read back under the same keys by
            // JMTimeStampBroadcastReceiver.
            intent.setAction("com.jm.android.jumeisdk.TIMESTAMP");
            Bundle bundle = new Bundle();
            bundle.putLong(KEY_INTENT_SERVER_TIMESTAMP, serverTime);
            bundle.putLong(KEY_INTENT_DIFFERENTIAL_TIME_TIMESTAMP, differentialTime);
            intent.putExtras(bundle);
            this.context.sendBroadcast(intent);
            logDebug("开始使用广播传输数据，发出广播为：com.jm.android.jumeisdk.TIMESTAMP");
        } catch (Exception e) {
            e.printStackTrace();
            logDebug("发送广播失败，具体错误是：" + e.getMessage());
        } catch (OutOfMemoryError error) {
            isOutOfMemory = true;
        }

        return isOutOfMemory;
    }

    /**
     * 广播 中的 key，用于获取 服务端 的 时间戳
     */
    public final static String KEY_INTENT_SERVER_TIMESTAMP = "key_intent_server_timestamp";
    /**
     * 广播 中的 key，用于获取 和本地时间的差值，用于本地计算 服务端 的 时间戳
     */
    public final static String KEY_INTENT_DIFFERENTIAL_TIME_TIMESTAMP = "key_intent_differential_time_timestamp";

    /**
     * Debug 的打印，默认使用“JMTimeStampManager”
     */
    public void logDebug(String message) {
        // Writes only when ServerUrls.isDebug is set, unlike log, which always writes.
        if (ServerUrls.isDebug) {
            Log.d("JMTimeStampManager", message);
        }
    }

    /**
     * 通过url 地址 和 Map 参数，合并成一个完整的 url 地址
     *
     * @param url         url 地址
     * @param requestMaps Map 参数
     * @return 合并后的 url 地址
     */
    public String buildUrl(String url, Map<String, String> requestMaps) {
        String new_url = url;
        String query = "";

        // A null or empty map returns the url untouched, with no question mark added.
        if (requestMaps != null && !requestMaps.isEmpty()) {
            query = buildQuery(requestMaps);
            new_url += "?" + query;
        }

        return new_url;
    }

    /**
     * 通过Map 参数，合并成一个查询字符串
     *
     * @param requestMaps Map 参数
     * @return 合并后的 查询字符串
     */
    public String buildQuery(Map<String, String> requestMaps) {
        String query = "";
        try {
            StringBuilder builder = new StringBuilder();
            // Keys are sorted so the query comes out the same every time, e.g. {platform=android,
            // client_v=4.6} becomes client_v=4.6&platform=android.
            final String[] keyArray = requestMaps.keySet().toArray(new String[0]);
            // 按升序排列
            Arrays.sort(keyArray);
            for (final String key : keyArray) {
                final String value = requestMaps.get(key);
                // Null values and the literal string "null" are skipped, so their keys do not
                // appear at all; a value that fails to encode is dropped the same way.
                if (value == null || value.equals("null")) {
                    continue;
                }
                try {
                    String realValue = URLEncoder.encode(value, "UTF-8");
                    builder.append(key).append("=").append(realValue).append("&");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every appended pair ends in &, so the last character is cut off. If all values were
            // skipped the string is empty, the substring call throws, and the catch leaves an
            // empty query.
            query = builder.toString();

            // 删掉最后的 &
            query = query.substring(0, query.length() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return query;
    }

    /**
     * Unlike logDebug, this writes whatever the value of ServerUrls.isDebug.
     */
    private void log(String message) {
        Log.d("JMTimeStampManager", message);
    }

}
