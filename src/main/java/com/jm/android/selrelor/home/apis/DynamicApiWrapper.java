/*
 * Fires a static and a dynamic configuration request together, and once both have answered, merges
 * their JSON and reports one outcome to a listener. Each SDK callback posts a message to this
 * wrapper's own handler on a shared background thread. That handler records which side has
 * answered and keeps any success body. When both sides are in, it merges the data, runs the parser
 * and posts a success or fail code to mainHandler, which calls the listener. Each requestData call
 * replaces apiListener and entityParser, which are later read from both threads.
 */
package com.jm.android.selrelor.home.apis;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jmav.util.DeviceRom;
import com.jm.android.jmdynamic.DynamicManager;
import com.jm.android.jmdynamic.StaticManager;
import com.jm.android.jmdynamic.callback.JsonEntityCallback;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.handler.EmptyHandler;
import com.jm.android.selrelor.tools.UiUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动静态统一接口
 */
public class DynamicApiWrapper {

    /**
     * Runs on the shared worker thread; its answer flags and JSON strings are touched only in its
     * own handleMessage, so messages are processed one at a time without locking.
     */
    private Handler mergeHandler;

    private static HandlerThread workerThread;

    private ApiListener apiListener;

    private BaseJsonData entityParser;

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    LogManager.getInstance().logInfo("DynamicApiWrapper", "static和dynamic接口处理完成:success");
                    if (apiListener != null) {
                        apiListener.onSuccess();
                    }
                    break;
                case 8:
                    LogManager.getInstance().logInfo("DynamicApiWrapper", "static和dynamic接口处理完成:fail");
                    if (apiListener != null) {
                        apiListener.onFail();
                    }
                    break;
                case 9:
                    LogManager.getInstance().logInfo("DynamicApiWrapper", "static和dynamic接口处理完成:error");
                    if (apiListener != null) {
                        apiListener.onError();
                    }
                    break;
            }
        }
    };

    public DynamicApiWrapper() {
        // One worker thread serves every wrapper; it is started once and never quit.
        synchronized (DynamicApiWrapper.class) {
            if (workerThread == null) {
                workerThread = new HandlerThread("DynamicApiWrapper");
                workerThread.start();
            }
        }
        // Each wrapper gets its own handler, and so its own merge state, on the shared looper.
        mergeHandler = new Handler(workerThread.getLooper()) {

            private boolean hasStaticResult = false;
            private boolean hasDynamicResult = false;
            private String staticJson = null;
            private String dynamicJson = null;

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1: // static success
                        // A success without a String body still counts as answered; staticJson
                        // then stays null, and the merge reports fail.
                        hasStaticResult=true;
                        if (msg.obj != null && msg.obj instanceof String) {
                            staticJson = (String) msg.obj;
                        }
                        checkAndDeliver();
                        break;
                    // Fail and error are treated alike: the side counts as answered, with no body.
                    case 2: // static fail
                    case 3: // static error
                        hasStaticResult = true;
                        checkAndDeliver();
                        break;
                    case 4: // dynamic success
                        hasDynamicResult=true;
                        // A dynamic success without a body leaves dynamicJson null, so the static
                        // response is used alone.
                        if (msg.obj != null && msg.obj instanceof String) {
                            dynamicJson = (String) msg.obj;
                        }
                        checkAndDeliver();
                        break;
                    case 5: // dynamic fail
                    case 6: // dynamic error
                        hasDynamicResult = true;
                        checkAndDeliver();
                        break;
                }
            }

            /**
             * 动静态接口都返回后,解析合并结果并通知主线程
             */
            private void checkAndDeliver() {
                // Nothing happens until both sides have answered, in whichever order the messages
                // arrive.
                if (hasStaticResult && hasDynamicResult) {
                    LogManager.getInstance().logInfo("DynamicApiWrapper", "static和dynamic接口访问完成");
                    JSONObject mergedJsonObject = mergeJson();
                    // The state is cleared before delivery so the next pair of answers starts
                    // fresh. The merged object is already held in a local.
                    hasStaticResult = false;
                    hasDynamicResult = false;
                    staticJson = null;
                    dynamicJson = null;
                    if (mergedJsonObject != null) {
                        if (entityParser != null) {
                            // Parsing runs here on the worker thread, before the success code is
                            // posted, so the parser's data is filled in by the time the listener
                            // runs.
                            entityParser.parse(mergedJsonObject);
                        }
                        LogManager.getInstance().logInfo("DynamicApiWrapper", "parse merged dynamic result end");
                        if (mainHandler != null) {
                            mainHandler.obtainMessage(7).sendToTarget();
                        }
                    } else {
                        // With no usable static body the result is fail, even if the dynamic side
                        // succeeded.
                        if (mainHandler != null) {
                            mainHandler.obtainMessage(8).sendToTarget();
                        }
                    }
                }
            }

            /**
             * 合并动静态json,动态data中的字段写入静态data
             */
            private JSONObject mergeJson() {
                JSONObject mergedJsonObject = null;
                // The static response is the base. Without it the result is null; without a
                // dynamic body the static response is returned as parsed.
                if (!TextUtils.isEmpty(staticJson)) {
                    if (!TextUtils.isEmpty(dynamicJson)) {
                        try {
                            JSONObject staticJsonObject = new JSONObject(staticJson);
                            JSONObject dynamicJsonObject = new JSONObject(dynamicJson);
                            JSONObject staticDataObject = staticJsonObject.optJSONObject("data");
                            JSONObject dynamicDataObject = dynamicJsonObject.optJSONObject("data");
                            Iterator<String> keys;
                            // If either side has no "data" object, the static response is returned
                            // unchanged.
                            if (dynamicDataObject != null && staticDataObject != null) {
                                keys = dynamicDataObject.keys();
                                if (keys != null) {
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        // Dynamic keys overwrite static ones: static data
                                        // {"a":1,"b":2} with dynamic data {"b":3,"c":4} becomes
                                        // {"a":1,"b":3,"c":4}. Other top-level fields of the
                                        // dynamic response are dropped.
                                        staticDataObject.put(key, dynamicDataObject.get(key));
                                    }
                                }
                            }
                            mergedJsonObject = staticJsonObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            mergedJsonObject = new JSONObject(staticJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return mergedJsonObject;
            }

        };
    }

    public void requestData(Map<String, String> params, ApiListener apiListener, BaseJsonData jsonEntityBase, boolean isUseCache) {
        ApiRequest.refreshFirstLaunchState(UiUtils.getContext());

        // Replaces the listener and parser of any earlier call, so a merge still pending reports
        // to the latest ones.
        this.apiListener = apiListener;
        entityParser = jsonEntityBase;

        StaticManager staticConfManager = StaticManager.getInstance();
        staticConfManager.initContext(SelreLorApplication.getAppContext());
        Map<String,String> map = new HashMap<>(4);
        map.put("cpu_type", DeviceRom.getCpuType());
        map.put("platform_v", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("client_v", ServerUrls.appVersion);
        map.put("is_first_launch", ConfigFlags.enabled ? "1" : "0");
        ApiRequest.addDeviceInfo(map);
        staticConfManager.setParams(map);
        staticConfManager.setJsonEntity(new EmptyHandler());
        // onSuccess passes the body string; onError and onFinish each post an
        // answered-without-body message for the static side.
        staticConfManager.addResult(new JsonEntityCallback() {
            @Override
            public void onSuccess(String s) {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "static接口返回success,s=" + s);
                mergeHandler.obtainMessage(1, s).sendToTarget();
            }

            @Override
            public void onError() {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "static接口返回fail");
                mergeHandler.obtainMessage(2).sendToTarget();
            }

            @Override
            public void onFinish() {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "static接口返回error");
                mergeHandler.obtainMessage(3).sendToTarget();
            }
        });
        LogManager.getInstance().logInfo("DynamicApiWrapper", "static接口开始请求");
        // Starts the static request without waiting; the dynamic request follows, and the
        // callbacks may come back in either order.
        staticConfManager.loadData();

        Map<String,String> dyMap = new HashMap<>();
        // The dynamic request gets the first-launch flag plus whatever addDeviceInfo adds, but not
        // the four explicit fields put into the static request's map.
        dyMap.put("is_first_launch", ConfigFlags.enabled ? "1" : "0");
        ApiRequest.addDeviceInfo(dyMap);

        DynamicManager dynamicManager = DynamicManager.getInstance();
        dynamicManager.initContext(SelreLorApplication.getAppContext());

        dynamicManager.setParams(dyMap);
        dynamicManager.setJsonEntity(new EmptyHandler());
        dynamicManager.addResult(new JsonEntityCallback() {
            @Override
            public void onSuccess(String s) {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "dynamic接口返回success,s=" + s);
                mergeHandler.obtainMessage(4, s).sendToTarget();
            }

            @Override
            public void onError() {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "dynamic接口返回fail");
                mergeHandler.obtainMessage(5).sendToTarget();
            }

            @Override
            public void onFinish() {
                LogManager.getInstance().logInfo("DynamicApiWrapper", "dynamic接口返回fail");
                mergeHandler.obtainMessage(6).sendToTarget();
            }
        });
        LogManager.getInstance().logInfo("DynamicApiWrapper", "dynamic接口开始请求");
        dynamicManager.loadData();
    }

}
