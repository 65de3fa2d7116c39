/*
 * Singleton that picks one vendor push channel (Getui, Xiaomi, Huawei, Aliyun or vivo), stops the
 * others, and starts the chosen one four seconds later through the main-thread handler. Callers go
 * through init or initPushWithType. These store the application context and type, call
 * stopAllPushes, then schedule startPush. startPush registers with the matching SDK and then
 * initialises MessageStore with the queueSolid flag. initForApplication registers with the Aliyun
 * cloud push service on its own, without touching pushType. The appContext and pushType fields are
 * shared by every start, stop and registration-id lookup, and the stop and lookup methods do
 * nothing while appContext is null.
 */
package com.jm.android.jmpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.huawei.hms.api.g;
import com.igexin.sdk.PushManager;
import com.jm.android.jmpush.message.MessageStore;
import com.jm.android.jmpush.helper.MainThreadHandler;
import com.jm.android.jmpush.helper.PushChannelSwitch;
import com.jm.android.jmpush.helper.PushLogger;
import com.jm.android.jmpush.util.ManifestUtil;
import com.jm.android.jmpush.util.PushLog;
import com.jm.android.jmpush.receiver.JMGetuiReceiver;
import com.jm.android.jmpush.service.JMGetuiService;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class JMPushManager {
    /**
     * Log tag for the vivo callbacks, which write through android.util.Log directly instead of
     * PushLog.
     */
    private static final String TAG = JMPushManager.class.getSimpleName();
    /**
     * 注册RegID
     */
    public static String registrationId = "";

    /**
     * Numeric channel codes accepted by initPushWithType and stopPush(int); typeName turns each
     * into the string type used internally, and no code exists for vivo.
     */
    public static final int PUSH_TYPE_MI = 101;
    public static final int PUSH_TYPE_GETUI = 102;
    public static final int PUSH_TYPE_HUAWEI = 103;
    public static final int PUSH_TYPE_ALI = 104;

    /**
     * Receives what the vendor receivers deliver; set by initPushWithType.
     */
    private PushListener listener;
    /**
     * When true, the receivers also drop a message whose uniqid was seen before.
     */
    private boolean autoRetry = false;

    // 调试模式
    private boolean debugMode = false;
    /**
     * Set by init or initForApplication and null until then; stopPush, stopAllPushes and getRegId2
     * skip every SDK call while it is null.
     */
    private Context appContext = null;
    /**
     * Name of the active channel, defaulting to Getui; startPush also treats an empty string as
     * Getui.
     */
    private String pushType = "GTPush";

    /**
     * huawei相关
     */
    private g huaweiClient = null;
    /**
     * Returned as-is by getRegId2 for "HWPush"; starts empty.
     */
    private String huaweiRegId = "";


    /**
     * Returns the instance held by JMPushManagerHolder, which is created the first time this
     * method loads that class.
     */
    public static JMPushManager getInstance() {
        return JMPushManager.JMPushManagerHolder.INSTANCE;
    }

    /**
     * True only when pushType equals "MIPush" exactly (case-sensitive); either outcome is logged.
     */
    public boolean isMIPush() {
        boolean ret = true;
        if (TextUtils.equals(pushType, "MIPush")) {
            ret = true;
            PushLog.logDebug("isMIPush: true");
        } else {
            ret = false;
            PushLog.logDebug("isMIPush: false");
        }
        return ret;
    }

    /**
     * Needs appContext to be set. Returns true only when the running-process list has an entry
     * with this process's pid whose name equals the package name, which is the app's default
     * process; the loop stops at the first match.
     */
    private boolean isMainProcess() {
        boolean ret = false;
        ActivityManager am = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = appContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                ret = true;
                break;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 注册阿里云推送通道
     *
     * @param context
     */
    public void initForApplication(Context context) {
        // A null context makes this a no-op. Otherwise it registers with the Aliyun cloud push
        // service whatever pushType is, and both callbacks only log the result.
        if (context != null) {

            // If getApplicationContext throws, the exception is printed and appContext keeps its
            // previous value, which is null on a first call.
            try {
                appContext = context.getApplicationContext();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            PushLog.logDebug("initForApplication: PushManager");
            // The factory is initialised before the cloud push service is obtained from it and
            // registered.
            PushServiceFactory.init(appContext);

            final CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(appContext, new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    PushLog.logDebug("onSuccess: s==" + s);
                }

                @Override
                public void onFailed(String s, String s1) {
                    PushLog.logError("onFailed: s==" + s + ",s1==" + s1);
                }
            });

            PushLog.logDebug("initForApplication: pushService.register.");
        }
    }

    /**
     * Same as the four-argument init with queueSolid set to true.
     */
    public void init(Context context, boolean appDebugMode, String initPushType) throws JMPushException {
        init(context, appDebugMode, initPushType, true);
    }

    /**
     * @param initPushType push类型
     */
    public void init(Context context, boolean appDebugMode, String initPushType, Boolean queueSolid) throws JMPushException {
        // With a null context nothing happens: no channel is stopped, pushType and debugMode keep
        // their old values and no start is scheduled.
        if (context != null) {
            try {
                appContext = context.getApplicationContext();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs before pushType is reassigned, so inside stopAllPushes the field still holds
            // the previously active type ("GTPush" before any init).
            stopAllPushes(initPushType);

            this.pushType = initPushType;
            this.debugMode = appDebugMode;
            PushLog.logInfo("init: mJmPushType==" + pushType + ", mIsDebug==" + debugMode);

            // The chosen channel starts only after the delay, so MessageStore is not yet
            // initialised when init returns.
            delayStartPush(queueSolid);
        }
    }

    /**
     * Null until initPushWithType is called; the plain init overloads never set it.
     */
    public PushListener getListener() {
        return listener;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    /**
     * Starts the channel of the given PUSH_TYPE_* code and hands its messages to pushListener.
     */
    public void initPushWithType(Context context, boolean appDebugMode, int type, PushListener pushListener) throws JMPushException {
        // The listener is stored before init runs, so it is in place even when init returns early
        // for a null context.
        this.listener = pushListener;
        // Example: type 104 maps to "AliPush" and is then passed to init.
        init(context, appDebugMode, typeName(type));
    }

    /**
     * Goes through typeName, so an unknown code stops Getui.
     */
    public void stopPush(int type) {
        stopPush(typeName(type));
    }

    private static String typeName(int type) {
        switch (type) {
            case PUSH_TYPE_MI:
                return "MIPush";
            case PUSH_TYPE_HUAWEI:
                return "HWPush";
            case PUSH_TYPE_ALI:
                return "AliPush";
            // Getui's code 102 lands here together with every unrecognised value.
            default:
                return "GTPush";
        }
    }

    /**
     * 延迟启动推送
     */
    private void delayStartPush(final Boolean queueSolid) {

        PushLog.logDebug("init: 延迟四秒启动服务，因为马上停掉服务，在启动服务，个推的service和init在一起起不来");
        // Passing null drops every pending callback and message on the shared handler. Calling
        // init again within four seconds therefore cancels the earlier start, and only the latest
        // type is started.
        MainThreadHandler.getInstance().removeCallbacksAndMessages(null);
        // The delay keeps the stop done in init apart from the new start.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushLog.logDebug("run: 已经延迟四秒，开始启动推送服务");
                startPush(queueSolid);
            }
        }, 4 * 1000);
        PushLog.logDebug("四秒后，启动推送服务");
    }

    /**
     * 开启推送服务
     * 必须在init完成后
     *
     * @param queueSolid
     */
    private void startPush(Boolean queueSolid) {
        // Because TextUtils.equals is used, a null pushType matches no branch; then no channel
        // starts, but MessageStore is still initialised below.
        if (TextUtils.equals(pushType, "GTPush") || TextUtils.equals(pushType, "")) {
            PushLog.logInfo("startPush: init getui service,registerPush==" + pushType);
            PushManager.getInstance().initialize(appContext, JMGetuiService.class);
            PushManager.getInstance().registerPushIntentService(appContext, JMGetuiReceiver.class);
        } else if (TextUtils.equals(pushType, "MIPush")) {
            // Xiaomi registers only in the default process, with the app id and key read through
            // ManifestUtil.
            if (isMainProcess()) {
                String appID = ManifestUtil.getMiPushAppId(appContext);
                String appKey = ManifestUtil.getMiPushAppKey(appContext);
                PushLog.logInfo("startPush: " + pushType + ", appID==" + appID + ", registerPush.");
                MiPushClient.registerPush(appContext, appID, appKey);
            }
        } else if (TextUtils.equals(pushType, "HWPush")) {
            // Huawei start is limited to the default process as well.
            if (isMainProcess()) {

                PushLog.logInfo("startPush: " + pushType + ", 暂时未启用。");

                if (huaweiClient == null) {
                }
                if (!huaweiClient.b()) {
                    huaweiClient.a((Activity) appContext);
                }
                com.huawei.hms.support.api.push.b_2.b.b(huaweiClient, true);
            }
        } else if (TextUtils.equals(pushType, "AliPush")) {
            PushLog.logInfo("ali start service");
            // Only switches the Aliyun channel on; registration with the cloud service happens in
            // initForApplication.
            PushChannelSwitch.turnOn(appContext);

        }else if (TextUtils.equals(pushType, "ViVoPush")) {

            PushLog.logInfo("startPush: vivo start service. mJmPushType==" + pushType);
            // vivo can only be reached through the string-typed init, since typeName has no code
            // for it.
            PushClient.getInstance(appContext).initialize();
            PushClient.getInstance(appContext).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int i) {
                    Log.i(TAG, "vivo PushClient turnOnPush IPushActionListener onStateChanged:" + i);
                    // Status 0 is logged as success; the regidchanged broadcast it sends carries
                    // an empty _reg_id rather than the vivo id.
                    if (i == 0) {

                        //通知regid改变
                        Intent cidchanged = new Intent("com.jm.android.push.action.regidchanged");
                        cidchanged.putExtra("_push_type", "ViVoPush");
                        cidchanged.putExtra("_reg_id", "");
                        appContext.sendBroadcast(cidchanged);

                        Log.i(TAG, "onStateChanged: start vivo push success. status==" + i);
                    } else if (101 == i) {
                        Log.e(TAG, "================== This phone not support vivo Push!  It will automatically switch to GeTui push.=========================== status==" + i);
                        // For status 101 the manager falls back to Getui and schedules a fresh
                        // delayed start, which also clears any other pending start on the handler.
                        pushType = "GTPush";
                        delayStartPush(queueSolid);

                    } else {
                        Log.e(TAG, "onStateChanged:. start vivo push fail!!! status==" + i);
                    }
                }
            });
        }

        // Runs after every branch, even when pushType matched none of them.
        MessageStore.getInstance().init(appContext, queueSolid);
    }

    /**
     * Stops one channel by name and leaves pushType unchanged; it does nothing while appContext is
     * null.
     */
    public void stopPush(String aPushType) {
        if (appContext != null) {
            PushLog.logDebug("stop: pushType==" + aPushType);
            try {
                // A null name makes the string switch throw NullPointerException, which the catch
                // below prints and logs; unknown names fall to default and do nothing.
                switch (aPushType) {
                    case "GTPush":
                        PushManager.getInstance().stopService(appContext);
                        break;

                    case "MIPush":
                        MiPushClient.unregisterPush(appContext);
                        break;

                    case "HWPush":
                        // Disconnects only when huaweiClient is non-null and its b() returns true.
                        if (huaweiClient != null && huaweiClient.b()) {
                            huaweiClient.a();
                        }

                        break;

                    case "AliPush":

                        try {
                            PushChannelSwitch.turnOff(appContext);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;

                    case "ViVoPush":
                        PushLog.logDebug("stop: vivoPush");
                        PushClient.getInstance(appContext).turnOffPush(new IPushActionListener() {
                            @Override
                            public void onStateChanged(int i) {
                                PushLog.logDebug("stop: vivoPush fail: onStateChanged==" + i);
                            }
                        });
                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                PushLog.logError("stop: ", e);
            }
        }
    }


    /**
     * 停止各推送通道
     *
     * @param apushtype type
     */
    private void stopAllPushes(String apushtype) {

        // Each channel is stopped in its own try block, so a failure in one SDK is logged and the
        // remaining channels are still stopped.
        if (appContext != null) {

            try {
                // Getui is stopped unless it is the requested type; Aliyun and vivo below follow
                // the same rule and keep running when requested.
                if (!TextUtils.equals(apushtype, "GTPush")) {
                    PushManager.getInstance().stopService(appContext);
                    PushLog.logInfo("stopAllPush()...getui success");
                }
            } catch (Exception e) {
                e.printStackTrace();
                PushLogger.log("stop g push------", e, "stop exception");
            }

            try {
                if (TextUtils.equals(apushtype, pushType) && !(TextUtils.equals(apushtype, "MIPush"))) {
                    MiPushClient.unregisterPush(appContext);
                    PushLog.logInfo("stopAllPush()...mipush success");
                }
            } catch (Exception e) {
                e.printStackTrace();
                PushLogger.log("stop mi push------", e, "stop exception");
            }


            //华为
            try {
                // Unlike the other channels, Huawei is disconnected whatever type was requested,
                // whenever a client exists and b() returns true.
                if (huaweiClient != null && huaweiClient.b()) {
                    huaweiClient.a();
                    PushLog.logInfo("stopAllPush()...huawei success");
                }
            } catch (Exception e) {
                e.printStackTrace();
                PushLogger.log("stop huawei push------", e, "stop exception");
            }

            //阿里
            try {
                if (!TextUtils.equals(apushtype, "AliPush")) {

                    PushChannelSwitch.turnOff(appContext);
                    PushLog.logInfo("stopAllPush()...alipush success");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                PushLogger.log("stop ali push------", ex, "stop exception");
            }


            //vivo
            try {
                if (!TextUtils.equals(apushtype, "ViVoPush")) {
                    PushClient.getInstance(appContext).turnOffPush(new IPushActionListener() {
                        @Override
                        public void onStateChanged(int i) {
                            PushLog.logDebug("stop vivopush onStateChanged: i==" + i);
                        }
                    });
                    PushLog.logInfo("stopVivoPush()...vivopush success");
                }
            } catch (Exception ex) {
                PushLogger.log("stop vivo push------", ex, "stop exception");
                ex.printStackTrace();
            }
        }
    }


    /**
     * 获取RegId方法
     */
    public String getRegId2(String aPushType) {
        // Stays empty while appContext is null or when the type is empty or unknown; otherwise the
        // matching SDK is asked for its current id.
        String regId = "";
        if (appContext == null) {

            PushLog.logDebug("getRegID: mContext ==null,  RegID==" + regId);
        } else {
            switch (aPushType) {
                case "GTPush":
                    regId = PushManager.getInstance().getClientid(appContext);
                    break;

                case "MIPush":
                    regId = MiPushClient.getRegId(appContext);
                    break;

                case "HWPush":
                    // Huawei uses the cached field instead of querying an SDK.
                    regId = huaweiRegId;
                    break;
                case "AliPush":
                    regId = PushServiceFactory.getCloudPushService().getDeviceId();
                    break;
                case "ViVoPush":
                    regId = PushClient.getInstance(appContext).getRegId();
                    break;
                // The empty case falls through to default, so regId stays empty.
                case "":

                default:
                    break;
            }

            PushLog.logDebug("getRegID: type==" + aPushType + ", RegID==" + regId);
        }
        return regId;
    }


    /**
     * 单例持有类
     */
    private static class JMPushManagerHolder {
        /**
         * The JVM creates this when JMPushManagerHolder is first initialised, which happens on the
         * first getInstance call.
         */
        private static JMPushManager INSTANCE = new JMPushManager();
    }
}
