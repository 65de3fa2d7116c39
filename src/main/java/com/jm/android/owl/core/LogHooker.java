/*
 * Collects app telemetry (HTTP request timings, HTTP DNS look-ups, ANRs, crashes, web page loads
 * and a "common" device and app record) and hands each record to LogSender as a JSON string. Each
 * record is wrapped in an envelope holding serial, time and a data object keyed by the record
 * type. All state is static, so init must run first to set context and isMainProcess. initOwl then
 * registers receivers, fixes appStartTime and serial, and starts ProcessShare and LogSender. Most
 * send paths act only in the main process: sub-processes forward common, re-common and crash
 * records through ProcessShare, and startOwl drains the queued common lists in the main process.
 * HTTP requests live in httpRequestMap by id from addNewHttpRequest, through the timing updates,
 * until they are sent and removed.
 */
package com.jm.android.owl.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.eagleeye.EagleEyeReportSession;
import com.jm.android.jmconfigserver.OwlUploader;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.Utils.HttpErrorParser;
import com.jm.android.owl.core.Utils.HttpUtils;
import com.jm.android.owl.core.Utils.OwlSwitcher;
import com.jm.android.owl.core.anr.AnrUtils;
import com.jm.android.owl.core.db.LogBean;
import com.jm.android.owl.core.entity.HttpDnsRequestEntity;
import com.jm.android.owl.core.entity.HttpRequestEntity;
import com.jm.android.owl.core.entity.TcpRequestEntity;
import com.jm.android.owl.core.entity.WebLoadEntity;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.jm.android.owl.core.instrument.JMOwlCrashHandler;
import com.jm.android.owl.core.process.ProcessShare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class LogHooker {

    /**
     * Written as "protocolver" into every common record and into the ext block of crash and ANR
     * records.
     */
    public static final String CONST_PROTOCL_VER_VAL = "1.2";
    /**
     * Written as "sdkver" next to the protocol version in the same records.
     */
    public static final String CONST_SDK_VER_VAL = "1.0.9";

    public static final String TAG = "LogHooker";
    public static final String ERROR_TAG = "LogHooker_ERROR";

    /**
     * Requests in flight, keyed by the caller's id. addNewHttpRequest puts an entry;
     * sendHttpRequestEntity(String) and handleHttpRequestError remove it once handled. The
     * synchronized wrapper guards single calls only.
     */
    public static Map<String, HttpRequestEntity> httpRequestMap = Collections.synchronizedMap(new HashMap<String, HttpRequestEntity>(100));
    /**
     * Entities awaiting a batch send. sendReadyHttpRequestEntiy sends every value under this map's
     * own lock and then clears it.
     */
    public static Map<String, HttpRequestEntity> httpRequestMapReadySent = Collections.synchronizedMap(new HashMap<String, HttpRequestEntity>(100));
    /**
     * Set by init. When false, most send methods return or forward to the main process instead of
     * calling LogSender.
     */
    public static boolean isMainProcess = false;

    //used to check if owl is opened
    public static boolean isCurrentOpenOwl = false;
    /**
     * When true, init, initCrashCatcher, startOamByApp and startOwl return early without setting
     * anything up.
     */
    public static boolean isOwlPluginClose = false;
    /**
     * Application saved by init. Nearly every method dereferences it, so they all need init to
     * have run.
     */
    public static Application context;
    /**
     * Battery percentage kept by batteryBroadcastReceiver and copied into crash, ANR and sysinfo
     * records. It stays 0 until the first broadcast arrives.
     */
    public static int battery;
    public static boolean isServerTimeUpdate = false;

    // 扔子进程缓存的commoninfo
    public static List<String> waitSendCommonInfoList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Content strings for re-sent common records, kept until startOwl runs in the main process.
     * There they are sent oldest first through reSendCommonInfo(String).
     */
    public static List<String> waitReSendCommonInfoList = Collections.synchronizedList(new ArrayList<String>());

    // crash 通过上报免疫
    private static final String CRASH_LOCAL_KEY = "___BUILD_JSON_OCCU_EXCEPTION___";

    /**
     * Random id from initOwl that every envelope built by getFinalLogJson carries.
     * buildReCommonInfo replaces it, so records built after a re-send carry the new serial.
     */
    public static String serial;
    /**
     * Server time taken in initOwl. It is the "time" of common records and the "startTime" in
     * crash and ANR ext blocks.
     */
    public static long appStartTime;

    /**
     * Key-value pairs added in the main process and attached as "custom" to crash and ANR records.
     * They are stored as a JSON string under the "customInfo" key so sub-processes can reload
     * them.
     */
    public static JSONObject customInfo = new JSONObject();

    /**
     * Copied into OwlUploaderManager.isTcp by initOwl. Being true, initOwl registers the
     * local-broadcast upload receivers rather than the connectivity one.
     */
    public static final boolean OWL_UPLOAD_USE_TCP = true;
    public static final String ACTION_COMMON_SENDED_VALUE = "common_send_sucess";


    public static void setUid(String uid) {
        CommonUtils.setUid(uid);
    }

    public static void setDeviceId(String deviceId) {
        CommonUtils.setDeviceId(deviceId);
    }

    /**
     * Turns on LogSender's debug flag before asking it to show its cache directory.
     */
    public static void showCacheDir() {
        LogSender.getInstance(context).isDebug = true;
        LogSender.getInstance(context).showCacheDir();
    }

    /**
     * Main process only. The value is stored through ProcessShare, and any nonzero value then
     * calls startOwl. Zero only stores the value and stops nothing already running.
     */
    public static void setSwitch(int val) {
        if (!isMainProcess) {
            return;
        }
        CommonUtils.showLog(TAG, "setSwitch val:" + val);
        ProcessShare.getInstance().refreshSwitch(context, val);
        if (val != 0) {
            startOwl();
        }
    }

    /**
     * Main process only. A repeated key overwrites the old value, and the whole object is stored
     * again each time so a reader always gets the full set.
     */
    public static void addCustomInfo(String key, String value) {
        if (!isMainProcess) {
            return;
        }
        customInfo.put(key,value);
        CommonUtils.setSPValue(context,"customInfo",customInfo.toJSONString());
    }

    /**
     * In a sub-process the stored JSON is parsed again on every call. If parsing throws, the
     * previously held customInfo is returned. The main process returns its in-memory object.
     */
    public static JSONObject getCustomInfo() {
        if (!isMainProcess) {
            try {
                String sc = CommonUtils.getSPValue(context,"customInfo");
                customInfo = JSON.parseObject(sc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return customInfo;
    }

    /**
     * isMainProcess and context are set before the plugin-close check, so other methods still have
     * a context when the plugin is closed. Any exception during set-up is printed and swallowed.
     */
    public static void init(Application applicationContext, boolean isAPPMainProcess, boolean OpenInLowVersion) {
        try {
            isMainProcess = isAPPMainProcess;
            context = applicationContext;

            if (isOwlPluginClose) {
                return;
            }
            //DeviceId赋值
            CommonUtils.setDeviceId(CommonUtils.getDeviceId(context));
            initOwl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh serial and stores it in the static field before building. The record's time
     * is appStartTime, not the current time.
     */
    public static String buildReCommonInfo() {
        serial = CommonUtils.getRandomID();
        return LogHooker.getFinalLogJsonWithSelfTimeWithSerial(LogHooker.getCommonJson(), "common", appStartTime, serial).toString();
    }

    /**
     * The record is built in the calling process. The main process sends it at once; a sub-process
     * passes the string to the main process as "recommon_info_share" under KEY_PARAM_CONTENT.
     */
    public static void reSendCommonInfo() {
        String content = LogHooker.buildReCommonInfo();
        if (isMainProcess) {
            reSendCommonInfo(content);
        } else {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("KEY_PARAM_CONTENT",content);
            ProcessShare.getInstance().sendDataFromSubToMainProcess(context,"recommon_info_share",param);
        }
    }

    /**
     * Logs the oam_reSendCommonInfo event, then sends the content as type "resend_common" under a
     * fresh random id. If sending throws, a build-fail event carrying the exception message is
     * logged instead of a success event.
     */
    public static void reSendCommonInfo(String content) {
        LogSender.getInstance(context).sendEventInfo("oam_reSendCommonInfo", "");
        try {
            CommonUtils.showLog(TAG, "startOwl 发送common");
            LogSender.getInstance(context).sendDataFromHooker(CommonUtils.getRandomID(), content, "resend_common");
            LogSender.getInstance(context).sendEventInfo("oam_commonBuildSuccess", "resend_common");
        } catch (Exception e) {
            e.printStackTrace();
            LogSender.getInstance(context).sendEventInfo("oam_commonBuildFail", "resend_common:" + e.getMessage());
        }
    }


    /**
     * True below API level 17.
     */
    public static boolean isInLowVersion() {
        return android.os.Build.VERSION.SDK_INT < 17;
    }

    /**
     * The battery receiver is registered in every process, but the upload-state receivers only in
     * the main process. With isTcp true, the same receiver object is registered twice, once per
     * local action. appStartTime and serial are set before ProcessShare and LogSender start, so
     * envelopes built afterwards carry them.
     */
    public static void initOwl() {
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // level right away and battery is filled early.
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryBroadcastReceiver, filter);

            if (isMainProcess) {
                OwlUploaderManager.getInstance().isTcp = OWL_UPLOAD_USE_TCP;

                if (OwlUploaderManager.getInstance().isTcp) {
                    LocalBroadcastManager.getInstance(context).registerReceiver(uploadStateBroadcastReceiver, new IntentFilter("OWLUPLOAD_ACTION_CODE"));
                    LocalBroadcastManager.getInstance(context).registerReceiver(uploadStateBroadcastReceiver, new IntentFilter("ACS_ACTION_CODE"));
                } else {
                    IntentFilter connectionStateFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    context.registerReceiver(uploadStateBroadcastReceiver, connectionStateFilter);
                }

            }

            //crash路径
            LogBean.OWL_LOG_DIR = context.getFilesDir() + "/owl/crash/";

            AnrUtils.initAnrCatcher(context, false);

            appStartTime = CommonUtils.getServerTime();
            serial = CommonUtils.getRandomID();

            CommonUtils.showLog(ProcessShare.TAG, "生成serial:" + serial);
            ProcessShare.getInstance().init(context, isMainProcess);
            LogSender.getInstance(context).start(isMainProcess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The crash handler is installed only when all three hold: the owl switch stored in
     * preferences is on, the plugin is not closed, and crash catching is switched on.
     */
    public static void initCrashCatcher() {
        try {
            if (OwlSwitcher.isOwlOpenInSp(context)) {
                if (isOwlPluginClose) {
                    return;
                }

                if (OwlSwitcher.isOpenCatchCrash()) {

                    JMOwlCrashHandler.getInstance().init(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same preference and plugin gate as initCrashCatcher. Each call registers another
     * lifecycle callback, whose main task is the task of the given activity, and then runs
     * startOwl.
     */
    public static void startOamByApp(final Activity activity) {
        try {
            if (OwlSwitcher.isOwlOpenInSp(context)) {
                if (isOwlPluginClose) {
                    return;
                }

                context.registerActivityLifecycleCallbacks(new ActivityLifeCallBack(activity));

                startOwl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the class, so concurrent callers run one at a time. It returns early only
     * when owl is already open and LogSender already has isNeedUpload set. isCurrentOpenOwl is set
     * last, so an exception partway leaves it false and a later call tries again.
     */
    synchronized private static void startOwl() {
        try {

            if (isOwlPluginClose) {
                return;
            }

            if (isCurrentOpenOwl && LogSender.getInstance(context).isNeedUpload) {
                CommonUtils.showLog(TAG, "startOwl 开启失败：已经开启了 ");
                return;
            }
            // Set before any common record is sent, so it is already on when the sends below reach
            // LogSender.
            LogSender.getInstance(context).isNeedUpload = true;
            // Only the main process sends: first its own common record, then the common and
            // re-common strings queued for the main process. A sub-process only logs and marks owl
            // open.
            if (isMainProcess) {
                CommonUtils.showLog(ProcessShare.TAG, "主进程发送commonInfo");
                sendCommonInfo();
                CommonUtils.showLog(TAG, "startOwl in mainProcess");
                // remove(0) takes the oldest entry each time, so queued records leave in arrival
                // order until the list is empty.
                while (waitSendCommonInfoList.size() > 0) {
                    String content = waitSendCommonInfoList.remove(0);
                    sendCommonInfo(content);
                    CommonUtils.showLog(ProcessShare.TAG, "发送子进程缓存的commonInfo");
                }

                while (waitReSendCommonInfoList.size() > 0) {
                    String content = waitReSendCommonInfoList.remove(0);
                    reSendCommonInfo(content);
                    CommonUtils.showLog(ProcessShare.TAG, "发送子进程缓存的reCommonInfo");
                }

            } else {
                CommonUtils.showLog(TAG, "startOwl in remoteProcess");
            }
            isCurrentOpenOwl = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Main process only. The caller's JSON is wrapped under "dns" and sent with the caller's id.
     */
    public static void sendHttpDnsRequest(String id, JSONObject jsonObject) {
        if (isMainProcess) {
            try {
                LogSender.getInstance(context).sendDataFromHooker(id, LogHooker.getFinalLogJson(jsonObject, "dns").toString(), "dns");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DNS look-up timings waiting to be sent, keyed by request id. onOkHttpDnsRequest creates
     * entries and sendOkHttpDnsRequest removes them.
     */
    public static Map<String, HttpDnsRequestEntity> okHttpDnsRequestMap = Collections.synchronizedMap(new HashMap<String, HttpDnsRequestEntity>());

    /** Stamps the "begintime" or "endtime" of the http dns look-up made for the request of this id. */
    public static void onOkHttpDnsRequest(String timeKey, String id) {
        // The entity is created by whichever time key arrives first for an id. A key other than
        // the two below still creates the entry but stamps nothing.
        HttpDnsRequestEntity entity = okHttpDnsRequestMap.get(id);
        if (entity == null) {
            entity = new HttpDnsRequestEntity(null, "httpdns");
            entity.id = id;
            okHttpDnsRequestMap.put(id, entity);
        }
        String now = CommonUtils.getServerTime() + "";
        if ("begintime".equals(timeKey)) {
            entity.begintime = now;
        } else if ("endtime".equals(timeKey)) {
            entity.endtime = now;
        }
    }

    /** Sends the http dns look-up of the request of this id: status "1" with an IP, else "2". */
    public static void sendOkHttpDnsRequest(com.android.volley.Request<?> request, String id, String host, String ip) {
        // Removing the entry means each id is sent at most once. If no timing was ever recorded
        // for the id, nothing is sent.
        HttpDnsRequestEntity entity = okHttpDnsRequestMap.remove(id);
        if (entity == null) {
            return;
        }
        entity.host = host;
        // A null ip is stored as "", so the serialized record never holds null there.
        entity.ip = ip == null ? "" : ip;
        entity.status = TextUtils.isEmpty(ip) ? "2" : "1";
        sendDnsRequestEntity(entity);
    }

    /**
     * Main process only. fastjson turns the entity's properties into a JSON object, and the entity
     * id serves as the record id.
     */
    public static void sendDnsRequestEntity(HttpDnsRequestEntity httpDnsRequestEntity) {
        if (isMainProcess) {
            try {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(httpDnsRequestEntity);
                LogSender.getInstance(context).sendDataFromHooker(httpDnsRequestEntity.id, LogHooker.getFinalLogJson(jsonObject, "dns").toString(), "dns");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Main process only. A status "1" entity with an empty httpfirsttime is left in the map and
     * only a stack trace is printed. Any other state is sent when the http switch is on and
     * removed either way. The NullPointerExceptions here are printed, never thrown.
     */
    public static void sendHttpRequestEntity(String id) {

        if (isMainProcess) {
            try {
                HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
                if (httpRequestEntity != null) {
                    if (httpRequestEntity.status.equals("1") && TextUtils.isEmpty(httpRequestEntity.httpfirsttime)) {
                        //不该发生这个错误 出现这个错误，证明前面埋点插入的有问题
                        new NullPointerException("sendHttpRequestEntity wrongstate id=" + id).printStackTrace();
                    } else {
                        if (OwlSwitcher.isOpenHttp()) {
                            sendHttpRequestEntity(httpRequestEntity, "http");
                        }
                        httpRequestMap.remove(id);
                    }
                    Log.e(TAG, "httpRequestMap size:" + httpRequestMap.size());
                } else {
                    new NullPointerException("sendHttpRequestEntity id=" + id).printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * okhttp's isSuccessful is true only for codes 200 to 299. Any other code goes to
     * handleHttpRequestError with a bare IOException, which sends and removes the entity. A
     * successful response leaves the entity in the map for later steps.
     */
    public static void checkHttpResponse(String id, Response response) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null && response != null) {
                if (!response.isSuccessful()) {
                    handleHttpRequestError(id, new IOException(), response);
                }
            } else {
                CommonUtils.showLog(TAG, "checkHttpResponse is entity null" + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type is derived from the raw URL, while the stored url goes through HttpUtils.getRealUrl. A
     * second call with the same id replaces the earlier entity and its timings.
     */
    public static void addNewHttpRequest(Request request, String id) {
        try {
            HttpRequestEntity httpRequestEntity = new HttpRequestEntity();
            httpRequestEntity.id = id;
            httpRequestEntity.method = request.method();
            httpRequestEntity.type = CommonUtils.getUrlType(request.url().toString());
            httpRequestEntity.url = HttpUtils.getRealUrl(request.url().toString());
            httpRequestEntity.method = request.method();

            httpRequestEntity.updateBegintime();

            httpRequestMap.put(id, httpRequestEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stamps the end time, lets HttpErrorParser fill the error fields from the exception and
     * response, and forces status "2". The entity is removed even when the http switch is off or
     * the process is not main, so it is never sent later.
     */
    public static void handleHttpRequestError(String id, Exception exception, Response response) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateEndtime(0);
                HttpErrorParser.updateHttpError(httpRequestEntity, exception, response);
                httpRequestEntity.status = "2";
                if (OwlSwitcher.isOpenHttp()) {
                    sendHttpRequestEntity(httpRequestEntity, "http");
                }

                httpRequestMap.remove(id);

            } else {
                new NullPointerException("handleHttpRequestError id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the four timing updaters below share one pattern: look up the id, delegate
     * to the entity, and print a stack trace when no entity exists.
     */
    public static void updateHttpRequestBeginTime(String id) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateBegintime();
            } else {
                new NullPointerException("updateHttpRequestBeginTime id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateHttpRequestEndTime(String id) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateHttpRequestEndTime();
            } else {
                new NullPointerException("updateHttpRequestBeginTime id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates the SSL handshake start stamp to the entity for this id.
     */
    public static void updateHttpRequestSSLBeginTime(String id) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateSSLBeginTime();
            } else {
                new NullPointerException("updateHttpRequestSSLBeginTime id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateHttpRequestSSLEndTime(String id) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateSSLEndTime();
            } else {
                new NullPointerException("updateHttpRequestSSLEndTime id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A status "1" entity needs this first-byte stamp before sendHttpRequestEntity(String) will
     * send and remove it.
     */
    public static void updateHttpRequestFirstTime(String id) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateHttpFirstTime();

            } else {
                new NullPointerException("updateHttpRequestFirstTime id=" + id).printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other updaters, an unknown id is ignored without printing anything.
     */
    public static void updateEndTime(String id, long val) {
        try {
            HttpRequestEntity httpRequestEntity = httpRequestMap.get(id);
            if (httpRequestEntity != null) {
                httpRequestEntity.updateEndtime(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void sendTcpRequestEntity(TcpRequestEntity httpRequestEntity, String id) {
    }


    /**
     * Main process only. Builds an ANR record from the thread stack, the trace, an empty message,
     * a device snapshot in "ext", the custom info and the current server time. It is sent wrapped
     * under "anr".
     */
    public static void sendANR(String threadStack, String trace) {
        if (!isMainProcess) {
            return;
        }
        try {

            JSONObject tlogContent = new JSONObject();
            tlogContent.put("id", CommonUtils.getRandomID());
            tlogContent.put("stack", threadStack);

            JSONObject info = new JSONObject();
            info.put("system", "1");
            info.put("os", "android_" + ServerUrls.osRelease);
            info.put("brand", ServerUrls.deviceBrand);
            info.put("module", ServerUrls.deviceModel);
            info.put("bundle", context.getPackageName());
            info.put("appver", getVersionName());

            info.put("mem", CommonUtils.getSystemAvaialbeMemorySize(context));
            info.put("cpu", CommonUtils.getCpuFromFile());
            info.put("stackmem", CommonUtils.getStackMems(context));

            info.put("cpueabi", Build.CPU_ABI);
            info.put("isroot", CommonUtils.isRoot());
            info.put("battery", battery);
            info.put("GPS", CommonUtils.isGPSOpen(context));
            info.put("orientation", CommonUtils.getOrientation(context));
            String carrier = CommonUtils.getCarrier(context);
            // The raw carrier string from the context is passed through the String overload of
            // getCarrier before it is stored.
            info.put("carrier", CommonUtils.getCarrier(carrier));
            info.put("network", CommonUtils.getNetWorkStringType(context));

            info.put("uid", CommonUtils.getUid());
            info.put("uuid", CommonUtils.getDeviceId());
            info.put("startTime", appStartTime);
            info.put("sdkver", CONST_SDK_VER_VAL);
            info.put("protocolver", CONST_PROTOCL_VER_VAL);

            tlogContent.put("ext", info);
            tlogContent.put("trace", trace);
            tlogContent.put("message", "");
            tlogContent.put("custom", getCustomInfo());
            tlogContent.put("time", CommonUtils.getServerTime() + "");

            CommonUtils.showLog(TAG, "anr sendANRLogs " + tlogContent);

            LogSender.getInstance(context).sendDataFromHooker(CommonUtils.getRandomID(), getFinalLogJson(tlogContent, "anr").toString(), "anr");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the current static serial and appStartTime as the time. Every common record built in
     * one run therefore shares the same time.
     */
    public static String buildCommonInfo() {
        return LogHooker.getFinalLogJsonWithSelfTime(LogHooker.getCommonJson(), "common", LogHooker.appStartTime).toString();
    }

    /**
     * Routing matches reSendCommonInfo: the main process sends at once, while a sub-process
     * forwards the string as "common_info_share".
     */
    public static void sendCommonInfo() {
        /**
         * 在common信息构造时赋予全局的时间戳
         * */
        String content = LogHooker.buildCommonInfo();
        if (isMainProcess) {
            sendCommonInfo(content);
        } else {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("KEY_PARAM_CONTENT", content);
            ProcessShare.getInstance().sendDataFromSubToMainProcess(context, "common_info_share", param);
        }
    }

    /**
     * Sends under a fresh random id with type "common". On failure it logs oam_commonBuildFail
     * with the exception message.
     */
    public static void sendCommonInfo(String content) {
        try {
            CommonUtils.showLog(TAG, "startOwl 发送common");
            LogSender.getInstance(context).sendDataFromHooker(CommonUtils.getRandomID(),
                    content, "common");
            LogSender.getInstance(context).sendEventInfo("oam_commonBuildSuccess", "common");
        } catch (Exception e) {
            e.printStackTrace();
            LogSender.getInstance(context).sendEventInfo("oam_commonBuildFail", "" + e.getMessage());
        }
    }

    /**
     * Builds {"serial": serial, "time": "<server ms>", "data": {type: content}}. For example, type
     * "dns" puts the content at data.dns, and time is a string of the current server time.
     */
    public static JSONObject getFinalLogJson(JSONObject content, String type) throws JSONException {
        JSONObject tlogContent = new JSONObject();
        tlogContent.put(type, content);
        JSONObject contentJSON = new JSONObject();
        contentJSON.put("serial", serial);
        contentJSON.put("time", CommonUtils.getServerTime() + "");
        contentJSON.put("data", tlogContent);
        return contentJSON;
    }

    /**
     * Same envelope, but the time is the given start time instead of the current server time, and
     * the static serial is used.
     */
    public static JSONObject getFinalLogJsonWithSelfTime(JSONObject content, String type,long startTime) throws JSONException {
        return getFinalLogJsonWithSelfTimeWithSerial(content,type,startTime,serial);
    }

    /**
     * Takes the serial explicitly, so buildReCommonInfo can stamp the serial it has just
     * generated.
     */
    public static JSONObject getFinalLogJsonWithSelfTimeWithSerial(JSONObject content, String type,long startTime,String serial) throws JSONException {
        JSONObject tlogContent = new JSONObject();
        tlogContent.put(type, content);
        JSONObject contentJSON = new JSONObject();
        contentJSON.put("serial", serial);
        contentJSON.put("time", startTime + "");
        contentJSON.put("data", tlogContent);
        return contentJSON;
    }

    /**
     * Same envelope as getFinalLogJson, for array content.
     */
    public static JSONObject getFinalLogJsonArray(JSONArray content, String type) throws JSONException {
        JSONObject tlogContent = new JSONObject();
        tlogContent.put(type, content);
        JSONObject contentJSON = new JSONObject();
        contentJSON.put("serial", serial);
        contentJSON.put("time", CommonUtils.getServerTime() + "");
        contentJSON.put("data", tlogContent);
        return contentJSON;
    }

    /**
     * Identity fields shared by common records. The bundle and appver lookups use context, so init
     * must have run.
     */
    public static JSONObject getCommonJson() throws JSONException {
        JSONObject content = new JSONObject();
        content.put("system", "1");
        content.put("os", "android_" + ServerUrls.osRelease);
        content.put("brand", ServerUrls.deviceBrand);
        content.put("module", ServerUrls.deviceModel);
        content.put("bundle", context.getPackageName());
        content.put("appver", getVersionName());
        content.put("uid", CommonUtils.getUid());
        content.put("uuid", CommonUtils.getDeviceId());
        String carrier = CommonUtils.getCarrier(context);
        content.put("carrier", CommonUtils.getCarrier(carrier));
        content.put("network", CommonUtils.getNetWorkStringType(context));
        content.put("sdkver", CONST_SDK_VER_VAL);
        content.put("protocolver", CONST_PROTOCL_VER_VAL);
        return content;
    }

    /**
     * On success the crash envelope carries CRASH_LOCAL_KEY mapped to null. If any step throws,
     * the partly filled json gets the stack of that exception and is wrapped as "crash_oam", with
     * the exception stored under CRASH_LOCAL_KEY. sendCrashLog reads and strips that key.
     */
    public static JSONObject buildCrashLog(Thread thread, Throwable throwable) {
        JSONObject json = new JSONObject();
        JSONObject result;
        try {
            CommonUtils.showLog(TAG, "sendCrashLog " + throwable);

            if (throwable != null) {
                throwable.printStackTrace();
            }
            String erString = CommonUtils.getStack(throwable);
            json.put("stack", erString);
            json.put("viewTrack", CrashTracker.getCrashTracksJsonArray());
            json.put("logcat", "");

            // A null thread throws here, which sends the build to the "crash_oam" branch.
            json.put("threadName", thread.getName());
            json.put("mainStack", "");

            // mainStack stays "" when the crash is on the main thread. Otherwise it holds the main
            // thread's stack at the time of the crash.
            if (thread != context.getMainLooper().getThread()) {
                json.put("mainStack", CommonUtils.getStackFromThread(context.getMainLooper().getThread()));
            }

            json.put("id", CommonUtils.getRandomID());

            JSONObject info = new JSONObject();
            info.put("system", "1");
            info.put("os", "android_" + ServerUrls.osRelease);
            info.put("brand", ServerUrls.deviceBrand);
            info.put("module", ServerUrls.deviceModel);
            info.put("bundle", context.getPackageName());
            info.put("appver", getVersionName());

            info.put("mem", CommonUtils.getSystemAvaialbeMemorySize(context));
            info.put("cpu", CommonUtils.getCpuFromFile());
            info.put("stackmem", CommonUtils.getStackMems(context));

            info.put("cpueabi", Build.CPU_ABI);
            info.put("isroot", CommonUtils.isRoot());
            info.put("battery", battery);
            info.put("GPS", CommonUtils.isGPSOpen(context));
            info.put("orientation", CommonUtils.getOrientation(context));
            String carrier = CommonUtils.getCarrier(context);
            info.put("carrier", CommonUtils.getCarrier(carrier));
            info.put("network", CommonUtils.getNetWorkStringType(context));

            info.put("uid", CommonUtils.getUid());
            info.put("uuid", CommonUtils.getDeviceId());
            info.put("startTime", appStartTime);
            info.put("sdkver", CONST_SDK_VER_VAL);
            info.put("protocolver", CONST_PROTOCL_VER_VAL);

            json.put("ext", info);
            json.put("custom", getCustomInfo());
            json.put("serial", serial);
            json.put("time", CommonUtils.getServerTime() + "");

            result = getFinalLogJson(json, "crash");
            // The marker key is added after wrapping, so it sits at the envelope's top level,
            // beside serial and time.
            result.put(CRASH_LOCAL_KEY, null);

        } catch (Exception e) {
            e.printStackTrace();
            //这个地方主要是将异常上报
            json.put("stack", CommonUtils.getStack(e));
            result = getFinalLogJson(json, "crash_oam");
            result.put(CRASH_LOCAL_KEY, e);
        }
        return result;
    }

    /**
     * The main process sends directly. A sub-process forwards the JSONObject itself, marker key
     * included, as "crash_info_share", so the main process can still tell whether the build
     * failed.
     */
    public static void sendCrashLog(Thread thread, Throwable throwable) {
        JSONObject jsonObject = buildCrashLog(thread, throwable);
        if(jsonObject == null){
            return;
        }
        if (isMainProcess) {
            CommonUtils.showLog(ProcessShare.TAG, "主进程发生了crash");
            sendCrashLog(jsonObject);
        } else {
            CommonUtils.showLog(ProcessShare.TAG, "子进程发生了crash");
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("KEY_PARAM_CONTENT", jsonObject);
            ProcessShare.getInstance().sendDataFromSubToMainProcess(context, "crash_info_share", param);
        }
    }

    /**
     * Main process only. The marker is removed before toString so the exception never appears in
     * the sent JSON. Both branches send the same record as "crash" and differ only in the events
     * they log.
     */
    public static void sendCrashLog(JSONObject crashJsonObj) {

        if (!isMainProcess) {
            return;
        }

        if (crashJsonObj == null) {
            return;
        }

        // 主要是为了控制Crash埋点本身的免疫
        Exception ex = null;
        // The value is either null or the Exception placed by buildCrashLog's catch branch, so the
        // cast holds for records built there.
        ex = (Exception) crashJsonObj.remove(CRASH_LOCAL_KEY);

        if (ex == null) {
            //没有出现问题
            LogSender.getInstance(context).sendEventInfo("oam_crashCatched", "test");
            String content = crashJsonObj.toString();
            LogSender.getInstance(context).sendDataFromHooker(CommonUtils.getRandomID(), content, "crash");
            CommonUtils.showLog(ProcessShare.TAG, "发送crash数据，未发生异常：" + content);
        } else {
            //发生问题
            String content = crashJsonObj.toString();
            LogSender.getInstance(context).sendDataFromHooker(CommonUtils.getRandomID(), content, "crash");
            LogSender.getInstance(context).sendEventInfo("oam_crashcrash", "");
            LogSender.getInstance(context).sendEventInfo("oam_crashcrash_reson", "" + ex.getMessage());
            CommonUtils.showLog(ProcessShare.TAG, "发送crash数据，发生异常：" + content);
        }
    }


    /**
     * Sends each of these tracking events once, each with an empty value except
     * oam_commonBuildSuccess, which carries "common".
     */
    public static void initTracker() {
        LogSender.getInstance(context).sendEventInfo("oam_crashReSend", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashFisrtReady", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashFail", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashSuccess", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashCatched", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashcrash", "");
        LogSender.getInstance(context).sendEventInfo("oam_crashcrash_reson", "");

        LogSender.getInstance(context).sendEventInfo("oam_commonFirstReady", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonReadySend", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonSend", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonSuccess", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonFail", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonBuildFail", "");
        LogSender.getInstance(context).sendEventInfo("oam_commonBuildSuccess", "common");
        LogSender.getInstance(context).sendEventInfo("oam_reSendCommonInfo", "");
    }


    //------通用方法-----
    public static void showMsg(String msg) {
        CommonUtils.showLog(TAG, msg);
    }

    /**
     * Only logs a device snapshot. Unlike the crash and ANR ext blocks, cpu here comes from
     * getTotalCpuTime. Exceptions are ignored silently.
     */
    public static void showSysInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("system", "1");
            info.put("os", "android_" + ServerUrls.osRelease);
            info.put("brand", ServerUrls.deviceBrand);
            info.put("module", ServerUrls.deviceModel);
            info.put("bundle", context.getPackageName());
            info.put("appver", getVersionName());

            info.put("mem", CommonUtils.getSystemAvaialbeMemorySize(context));
            info.put("cpu", CommonUtils.getTotalCpuTime());
            info.put("stackmem", CommonUtils.getStackMems(context));

            info.put("cpueabi", Build.CPU_ABI);
            info.put("isroot", CommonUtils.isRoot());
            info.put("battery", battery);
            info.put("GPS", CommonUtils.isGPSOpen(context));
            info.put("orientation", CommonUtils.getOrientation(context));
            String carrier = CommonUtils.getCarrier(context);
            info.put("carrier", CommonUtils.getCarrier(carrier));
            info.put("network", CommonUtils.getNetWorkStringType(context));

            CommonUtils.showLog(TAG, "sysinfo " + info);
        } catch (Exception e) {
        }
    }

    /**
     * 获取本地版本号
     *
     * @return    当前应用的版本名称
     */
    public static String getVersionName() {
        // Stays "" if the package lookup throws.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Main process only. The map's own lock is held while iterating because a synchronized map's
     * views need manual locking during iteration. Each entity is sent with its own type field as
     * the record type, then the map is cleared.
     */
    public synchronized static void sendReadyHttpRequestEntiy() {
        if (!isMainProcess) {
            return;
        }

        synchronized (httpRequestMapReadySent) {
            Collection<HttpRequestEntity> collection = httpRequestMapReadySent.values();
            for (HttpRequestEntity httpRequestEntity : collection) {
                sendHttpRequestEntity(httpRequestEntity, httpRequestEntity.type);
            }
            CommonUtils.showLog(TAG, "sendReadyHttpRequestEntiy size:" + httpRequestMapReadySent.size());
            httpRequestMapReadySent.clear();
        }
    }


    /**
     * Main process only. updateServerTime runs before serialization so its effect is in the sent
     * JSON. The diff is only logged. For example, begintime "1000" and endtime "1350" log 350. If
     * either value is not a number the parse throws, the exception is caught and the record is not
     * sent.
     */
    public static void sendHttpRequestEntity(HttpRequestEntity httpRequestEntity, String type) {
        if (!isMainProcess) {
            return;
        }

        try {
            // URLs containing EagleEyeReportSession.monPath are only logged and never sent. An empty
            // URL is still reported.
            if (TextUtils.isEmpty(httpRequestEntity.url) || !httpRequestEntity.url.contains(EagleEyeReportSession.monPath)) {
                httpRequestEntity.updateServerTime();
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(httpRequestEntity);
                long diff = Long.parseLong(httpRequestEntity.endtime) - Long.parseLong(httpRequestEntity.begintime);
                CommonUtils.showLog(TAG, "sendHttpRequest:" + "diffTime:" + diff + jsonObject);
                String content = LogHooker.getFinalLogJson(jsonObject, type).toString();
                if(httpRequestEntity.status.equals("2")){
                    CommonUtils.showLog(TAG, "handleHttpRequestError:" + content);
                }
                LogSender.getInstance(context).sendDataFromHooker(httpRequestEntity.id, content, type);
            } else {
                CommonUtils.showLog(TAG, "interruptHttpRequest:mon " + httpRequestEntity.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Main process only. The entity's properties are wrapped under the given type and sent with
     * the entity's id.
     */
    public static void sendWebLoadRequest(WebLoadEntity webLoadEntity, String type) {
        if (isMainProcess) {
            try {
                JSONObject jsonObject = (JSONObject) JSONObject.toJSON(webLoadEntity);
                CommonUtils.showLog(TAG, "sendWebLoadRequest:" + jsonObject);
                LogSender.getInstance(context).sendDataFromHooker(webLoadEntity.id, getFinalLogJson(jsonObject, type).toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Follows activities by hashCode across pause, stop and resume to spot the app coming back
     * from the background. A return after more than WAIT_TIME triggers reSendCommonInfo.
     */
    public static class ActivityLifeCallBack implements Application.ActivityLifecycleCallbacks {
        private String stopActvitiyStackId;
        private String pauseActivityId;
        private String stopActivytId;
        private long stopTime;
        private String createActivityId;
        /**
         * 30 seconds, in milliseconds.
         */
        private static final long WAIT_TIME = 30 * 1000;
        private boolean isRestart;
        private String mainStackId;

        public ActivityLifeCallBack(Activity mainActivity) {
            // Task id of the activity passed to startOamByApp, kept as a string for
            // isFromMainStackToOther.
            mainStackId = mainActivity.getTaskId() + "";
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createActivityId = activity.hashCode() + "";
        }

        @Override
        public void onActivityStarted(Activity activity) {
            /*pass*/
        }


        @Override
        public void onActivityResumed(Activity activity) {
            // Example: stopped at 100000 and resumed at 131000 gives 31000, which exceeds 30000,
            // so common info is re-sent. Resuming at 120000 gives 20000 and sends nothing.
            // stopTime > 0 rules out resumes before any stop.
            long resumeTime = System.currentTimeMillis();
            String reActivityString = activity.hashCode() + "";
            if (isFromBackground(activity)) {
                if (resumeTime - stopTime > WAIT_TIME && stopTime > 0) {
                    if (LogHooker.isMainProcess) {
                        CommonUtils.showLog(ProcessShare.TAG, "主进程后台切回前台30秒，发送recommonInfo");
                    } else {
                        CommonUtils.showLog(ProcessShare.TAG, "子进程后台切回前台30秒，通知主进程发送recommonInfo");
                    }
                    reSendCommonInfo();
                }
            } else if (isFromMainStackToOther(activity)) {
                CommonUtils.showLog(TAG, "owl isBackToMainStack true");
            }

            // Cleared after every resume, so a later resume of the same activity counts as a
            // return only after it is paused and stopped again.
            pauseActivityId = "";
            stopActivytId = "";
        }

        private boolean isFromMainStackToOther(Activity activity) {
            String reActivityString = activity.getTaskId() + "";
            CommonUtils.showLog(TAG, "owl isFromMainStackToOther mainStackId:" + mainStackId + " stopActvitiyStackId:" + stopActvitiyStackId
                    + " currentStackId:" + activity.getTaskId());
            // True only when the resumed activity is outside the main task and the last stopped
            // activity's task is known and also outside it. The result is only logged.
            return !mainStackId.equals(reActivityString) && (!mainStackId.equals(stopActvitiyStackId) && stopActvitiyStackId != null) ;
        }

        private boolean isFromBackground(Activity activity) {
            String reActivityString = activity.hashCode() + "";
            CommonUtils.showLog(TAG, "pause:" + pauseActivityId + " stop:" + stopActivytId + " resume:" + reActivityString);
            // Moving from A to B pauses A, resumes B, then stops A, so when B resumes the stop id
            // is still "" and this is false. Going to the background pauses and stops A, and
            // resuming A matches both ids.
            return reActivityString.equals(stopActivytId)
                    && reActivityString.equals(pauseActivityId);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            pauseActivityId = activity.hashCode() + "";
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stopActivytId = activity.hashCode() + "";
            stopTime = System.currentTimeMillis();
            stopActvitiyStackId = activity.getTaskId() + "";
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            /*pass*/
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            /*pass*/
        }
    }

    /**
     * With isTcp true, the connectivity branch is never taken. For "ACS_ACTION_CODE", status 1
     * (also the default) reconnects and reloads logs from file in the main process, status 2
     * aborts, and other values do nothing. Any other action goes to the last branch, which reports
     * a per-record result by id.
     */
    public static BroadcastReceiver uploadStateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (!OwlUploaderManager.getInstance().isTcp && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    if (CommonUtils.isNetworkAvailable(context)) {
                        CommonUtils.showLog(TAG, "isNetworkAvailable onConnectionConnect");
                        LogSender.getInstance((Application) context).onConnectionConnect();
                    } else {
                        CommonUtils.showLog(TAG, "isNetworkAvailable onConnectionAbort");
                        LogSender.getInstance((Application) context).onConnectionAbort();
                    }
                } else if (OwlUploaderManager.getInstance().isTcp && intent.getAction().equals("ACS_ACTION_CODE")) {
                    int uploadStatus = intent.getIntExtra("status", 1);
                    CommonUtils.showLog(TAG, "conflict LogHooker connection:" + uploadStatus + " isConnect:" + OwlUploader.getInstance().isConnected());
                    if (uploadStatus == 1) {

                        /*owl连接成功*/
                        LogSender.getInstance((Application) context).onConnectionConnect();
                        if (LogHooker.isMainProcess) {
                            LogSender.getInstance((Application) context).loadLogFromFile();
                        }
                    } else if (uploadStatus == 2) {
                        LogSender.getInstance((Application) context).onConnectionAbort();
                    }
                } else {
                    // The status defaults to -1 when missing. A missing id returns before
                    // LogSender is told anything.
                    int code = intent.getIntExtra("status", -1);
                    String ID = intent.getStringExtra("id");
                    intent.getStringExtra("msg");
                    if (ID == null) {
                        CommonUtils.showLog(TAG, "LogHooker ID is empty");
                        return;
                    }
                    LogSender.getInstance((Application) context).onDataReceived(ID, code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static BroadcastReceiver batteryBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                // Float division keeps the fraction before scaling. For example, level 37 and
                // scale 50 give 0.74, which is stored as 74. The cast truncates rather than
                // rounds.
                LogHooker.battery = (int) (((float) level / scale) * 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
