/*
 * Chooses a push channel from an ACS broadcast, with a timed fallback, and reports push
 * registrations back as ACS events. init registers a local receiver that records the ACS
 * connection, then registers a Context receiver that parses the ACS JSON into startPushFromAcs,
 * and schedules a 20-second fallback. The static pushStarted flag is shared by the receiver path
 * and the fallback, and the first of them to see it false starts push. reportAcsEvent builds a
 * JSON payload and hands it to ConfigServer; listenPushRegId links it to PushManager2's ready
 * listener. Every path calls PushManager2.getInstance(), which stays null until PushManager2.init
 * has run.
 */
package com.jm.android.selrelor.baselib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.jmconfigserver.ConfigServer;
import com.jm.android.jmpush.PushReadyListener;
import com.jm.android.selrelor.baselib.tools.DeviceTypeUtils;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.jumeisdk.util.NotificationUtils;

public class AcsPushHelper {

    /**
     * Set to true on the first status 1 broadcast; nothing in this class resets it.
     */
    public static boolean acsConnected = false;
    /**
     * Claimed by whichever of startPushFromAcs or the fallback runs first and never reset here, so
     * later ACS events with a pushType start nothing.
     */
    public static boolean pushStarted = false;

    /**
     * Must run on a thread with a Looper, such as the main thread, because the fallback's Handler
     * is created with no arguments and binds to the calling thread.
     */
    public static void init(final Context context) {
        IntentFilter acsServiceFilter = new IntentFilter();
        acsServiceFilter.addAction("ACS_ACTION_CODE");
        acsServiceFilter.addAction("com.jm.android.jumeisdk.ACS_CENTER");
        // LocalBroadcastManager only delivers broadcasts sent through it inside this process. The
        // ACS_CENTER action is registered again on the Context for broadcasts sent that way.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("status")) {
                    // A missing or non-integer status reads as -1, and only the value 1 marks the
                    // connection.
                    int status = intent.getIntExtra("status", -1);
                    if (status == 1) {
                        if (!acsConnected) {
                            LogManager.getInstance().logInfo("JMPushManager", "acs 连接成功");
                            acsConnected = true;
                        }
                    }
                }
            }
        }, acsServiceFilter);
        registerACSPushEventBroadcast(context);
    }

    private static void registerACSPushEventBroadcast(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jm.android.jumeisdk.ACS_CENTER");

        BroadcastReceiver jmConfigServerBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogManager.getInstance().logInfo("JMPushManager", " -- JMConfigServerBroadcastReceiver ");
                if (intent.hasExtra("key_acs_distribution_center")) {
                    String content = intent.getStringExtra("key_acs_distribution_center");
                    intent.getStringExtra("label");
                    LogManager.getInstance().logInfo("JMPushManager", "[registerACSPushEventBroadcast] content = " + content);
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            // If the content parses to an array or a scalar, the cast throws. The
                            // catch below swallows that and any parse error, so bad content starts
                            // nothing and leaves the fallback armed.
                            JSONObject eventObj = (JSONObject) JSON.parse(content);
                            LogManager.getInstance().logInfo("JMPushManager", "acs content:" + content);
                            // Events without a pushType key do not set pushStarted, so the
                            // 20-second fallback can still fire.
                            if (eventObj.containsKey("pushType")) {
                                startPushFromAcs(context, eventObj, content);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        // From Android 13 the not-exported flag keeps broadcasts from other apps out of this
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(jmConfigServerBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // before Android 13: only a sender holding the app's signature permission (the app itself) reaches it
            context.registerReceiver(jmConfigServerBroadcastReceiver, intentFilter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // Fall back to GTPush if no ACS event arrived within 20 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check-then-set: if an ACS event already started push, the fallback does nothing.
                if (!pushStarted) {
                    pushStarted = true;
                    String pushType = "GTPush";
                    PushManager2.getInstance().setPushType(pushType);
                    // Exceptions from starting push are caught and logged inside startPushByType,
                    // so this Runnable does not throw.
                    PushManager2.getInstance().startPushByType(context, pushType);
                }
            }
        }, 1000 * 20);
    }

    /**
     * Synchronized on the class so two ACS events cannot both pass the pushStarted check.
     */
    public synchronized static void startPushFromAcs(Context context, JSONObject eventObj, String content) {
        if (!pushStarted) {
            pushStarted = true;
            Object object = eventObj.get("pushType");
            String pushType = "GTPush";
            // An array value is joined with commas, e.g. ["A","B"] becomes "A,B". An empty array
            // gives an empty string, which is passed on as the type. A value that is neither array
            // nor string keeps "GTPush".
            if (object instanceof JSONArray) {
                JSONArray pushTypeJa = eventObj.getJSONArray("pushType");
                StringBuilder sb = new StringBuilder();
                if (pushTypeJa != null) {
                    Object[] objects = pushTypeJa.toArray();
                    for (int i = 0; i < objects.length; i++) {
                        if (i > 0) {
                            sb.append(",");
                        }
                        sb.append(objects[i]);
                    }
                }
                pushType = sb.toString();
            } else if (object instanceof String) {
                pushType = String.valueOf(object);
            }
            // A type picked on the developer screen wins over the ACS one.
            if (PushManager2.getInstance().isUseLocal() && !TextUtils.isEmpty(PushManager2.getInstance().getDefaultPushType())) {
                pushType = PushManager2.getInstance().getDefaultPushType();
            }
            LogManager.getInstance().logInfo("JMPushManager", "获取到ACS event 数据:" + content + " 启动：" + pushType);
            PushManager2.getInstance().setPushType(pushType);
            PushManager2.getInstance().startPushByType(context, pushType);
        }
    }

    /**
     * With a null context it returns without registering a listener.
     */
    public static void listenPushRegId(final Context context, final String type) {
        if (context == null) {
            return;
        }
        PushManager2.getInstance().startPushWithListener(type, new PushReadyListener() {
            @Override
            public void onReady(String eventType, String readyStartPush, String vendorPush, String pushType, String regid) {
                // The listener's own eventType argument is ignored; the type passed to
                // listenPushRegId is reported instead, and the listener's pushType becomes
                // push_id.
                AcsPushHelper.reportAcsEvent(context.getApplicationContext(), type, pushType, regid, readyStartPush, vendorPush);
            }
        });

    }

    /**
     * It returns without sending when context is null or push_id or regId is empty, so a partial
     * registration is never reported.
     */
    public static void reportAcsEvent(Context context, String eventType, String push_id, String regId, String readyPushType, String brandPushType) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(push_id)) {
            return;
        }
        if (TextUtils.isEmpty(regId)) {
            return;
        }

        String uid = getUid(context);
        LogManager.getInstance().logInfo("JMPushManager", "发送acs event push_id [" + push_id + "]------regId" + regId);
        JSONObject pushInfoObj = new JSONObject();
        pushInfoObj.put("Type", eventType);
        pushInfoObj.put("UID", uid);
        pushInfoObj.put("Model", android.os.Build.MODEL);
        pushInfoObj.put("Brand", android.os.Build.BRAND);
        pushInfoObj.put("DevType", DeviceTypeUtils.isPad(context) ? "pad" : "phone");
        pushInfoObj.put("DevID", SelreLorPreference.getInstance(context).getDeviceInfo(context));
        pushInfoObj.put("Platform", "android");
        pushInfoObj.put("Channel", push_id);
        pushInfoObj.put("PushID", regId);
        pushInfoObj.put("AppVersion", getAppVersion(context));
        pushInfoObj.put("Source", ServerUrls.defaultSourceAndroid);
        pushInfoObj.put("OSVersion", android.os.Build.VERSION.RELEASE);
        pushInfoObj.put("AppID", "selrelor");
        pushInfoObj.put("ReadyPushType", readyPushType);
        //是否开启推送  （0:未开启，1:开启）
        pushInfoObj.put("PushIsOpen", NotificationUtils.isNotificationEnabled(context) ? 1 : 0);
        //品牌透传通道
        pushInfoObj.put("BrandPushType", brandPushType);
        // When ConfigServer is not connected the event is dropped; nothing here retries it.
        if (ConfigServer.getInstance().isConnected()) {
            ConfigServer.getInstance().sendEvent("pushid", pushInfoObj.toJSONString());
        }
    }


    public static String getUid(Context context) {
        // Returns "" when no uid is stored under the HTTPHEAD settings database.
        return new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD)
                .getString("uid", "");
    }

    /**
     * Returns "-1" if the package lookup throws; otherwise it returns versionName, which a package
     * may leave null.
     */
    public static String getAppVersion(Context context) {
        String version = "-1";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * acs 上报事件类型
     */
    public static class PushEvent {
        /**
         * coldBoot is the event PushManager2 reports each time a push start completes; the others
         * are for callers outside this class.
         */
        public static String coldBoot = "cold_boot";
        public static String register = "register";
        public static String login = "login";
        public static String logout = "logout";
    }
}
