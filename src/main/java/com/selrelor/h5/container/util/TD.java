/*
 * Reports hybrid-update lifecycle events as JSON payloads to a report session. Each Context
 * overload fetches the client version from the container manager and delegates to a string
 * overload. That overload passes an event id, client version, server version and reason to
 * addData, which keeps only non-empty fields and stamps the event with the current time.
 * publishSuccessEvent builds its own payload instead. Failures while building or sending are
 * printed and swallowed, so reporting never throws to callers.
 */
package com.selrelor.h5.container.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.eagleeye.EagleEyeReportSession;
import com.selrelor.h5.container.manager.JMH5ContainerManager;

import org.json.JSONObject;

public class TD {

    /**
     * These reason values are passed into the error events below and sent under the "reason" key.
     */
    public static final String REASON_NET_ERROR = "netError"; // 网络连接失败
    public static final String REASON_API_ERROR = "apiError"; // API 返回异常错误
    public static final String REASON_VER_ERROR = "verError"; // 本地 ver 版本不一致
    public static final String REASON_DOWNLOAD_ZIP_ERROR = "downloadZipError"; // 下载zip失败
    public static final String REASON_DOWNLOAD_PATCH_ERROR = "downloadPatchError"; // 下载patch失败
    public static final String REASON_ZIP_MD5_ERROR = "zipMd5Error"; // zip的md5错误
    public static final String REASON_PATCH_MD5_ERROR = "patchMd5Error"; // patch的md5错误
    public static final String REASON_APPEND_ERROR = "appendError"; // 拼接patch与zip失败

    public static final String REASON_UNZIP_ERROR = "unzipError"; // unzip 失败
    public static final String REASON_CACHE_ERROR = "cacheError"; // cachInfo处理错误
    public static final String REASON_SAVE_CACHE_ERROR = "saveCacheError"; // 保存CacheInfo错误

    /**
     * Each public reporting method sends under exactly one of these event ids.
     */
    private static final String OWL_ID_HYBRID_UPDATE_ERROR = "hybrid_update_error";

    private static final String OWL_ID_HYBRID_CACHE_INFO_BEGIN = "hybrid_cacheinfo_begin";
    private static final String OWL_ID_HYBRID_CACHE_INFO_ERROR = "hybrid_cacheinfo_error";

    private static final String OWL_ID_HYBRID_PUBLISH_SUCCESS = "hybrid_publish_success";
    private static final String OWL_ID_HYBRID_PUBLISH_ERROR = "hybrid_publish_error";

    /**
     * Download errors share the cache-info error id, so the two are told apart only by their
     * reason.
     */
    private static final String OWL_ID_HYBRID_DOWNLOAD_ERROR = OWL_ID_HYBRID_CACHE_INFO_ERROR;

    /**
     * These are the JSON keys; a field with an empty value is left out instead of sent blank.
     */
    private static final String EXTRA_CLIENT_VER = "clientver";
    private static final String EXTRA_SERVER_VER = "serverver";
    private static final String EXTRA_REASON = "reason";
    private static final String EXTRA_VER = "ver";

    // 更新异常，reason 使用更新的常量定义
    public static void updateErrorEvent(Context context, String reason) {
        // The client version is looked up from the manager on every call, not cached here.
        JMH5ContainerManager mInstance = JMH5ContainerManager.getInstance(context);
        updateErrorEvent(mInstance.getVersion(), reason);
    }

    // 更新异常，reason 使用更新的常量定义
    public static void updateErrorEvent(String clientVer, String reason) {
        // Update errors carry no server version. For example, ("1.2", REASON_NET_ERROR) sends
        // {"clientver":"1.2","reason":"netError"}.
        addData(OWL_ID_HYBRID_UPDATE_ERROR, clientVer, null, reason);
    }

    // 开始处理CacheInfo的开始
    public static void cacheInfoBeginEvent(Context context, String serverVer) {
        JMH5ContainerManager mInstance = JMH5ContainerManager.getInstance(context);
        cacheInfoBeginEvent(mInstance.getVersion(), serverVer);
    }

    // 开始处理CacheInfo的开始
    private static void cacheInfoBeginEvent(String clientVer, String serverVer) {
        // Begin events carry no reason, so only the two version fields can appear.
        addData(OWL_ID_HYBRID_CACHE_INFO_BEGIN, clientVer, serverVer, null);
    }

    // 处理CacheInfo时的异常
    public static void cacheInfoErrorEvent(Context context, String serverVer, String reason) {
        JMH5ContainerManager mInstance = JMH5ContainerManager.getInstance(context);
        cacheInfoErrorEvent(mInstance.getVersion(), serverVer, reason);
    }

    // 处理CacheInfo时的异常
    private static void cacheInfoErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_CACHE_INFO_ERROR, clientVer, serverVer, reason);
    }

    // 下载相关的异常
    public static void downloadErrorEvent(Context context, String serverVer, String reason) {
        JMH5ContainerManager mInstance = JMH5ContainerManager.getInstance(context);
        downloadErrorEvent(mInstance.getVersion(), serverVer, reason);
    }

    // 下载相关的异常
    private static void downloadErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_DOWNLOAD_ERROR, clientVer, serverVer, reason);
    }

    // 处理Publish时的异常
    public static void publishErrorEvent(Context context, String serverVer, String reason) {
        JMH5ContainerManager mInstance = JMH5ContainerManager.getInstance(context);
        publishErrorEvent(mInstance.getVersion(), serverVer, reason);
    }

    // 处理Publish时的异常
    private static void publishErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_PUBLISH_ERROR, clientVer, serverVer, reason);
    }

    // 处理Publish成功
    public static void publishSuccessEvent(String clientVer) {
        // The version is sent under "ver" rather than "clientver", and an empty version sends an
        // empty object.
        try {
            JSONObject jb = new JSONObject();
            if (!TextUtils.isEmpty(clientVer)) {
                jb.put(EXTRA_VER, clientVer);
            }
            L.i("addOWLData()...data:" + jb.toString());
            EagleEyeReportSession.getInstance().insertOwlEventJson(OWL_ID_HYBRID_PUBLISH_SUCCESS, jb, TimeUtils.getRealTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, eventId hybrid_cacheinfo_error with ("1.2", "1.3", REASON_UNZIP_ERROR) sends
     * {"clientver":"1.2","serverver":"1.3","reason":"unzipError"}. Null or empty arguments are
     * omitted.
     */
    private static void addData(String eventId, String clientVer, String serverVer, String reason) {

        try {
            JSONObject jb = new JSONObject();
            if (!TextUtils.isEmpty(clientVer)) {
                jb.put(EXTRA_CLIENT_VER, clientVer);
            }
            if (!TextUtils.isEmpty(serverVer)) {
                jb.put(EXTRA_SERVER_VER, serverVer);
            }
            if (!TextUtils.isEmpty(reason)) {
                jb.put(EXTRA_REASON, reason);
            }
            L.i("addOWLDaa()...data:" + jb.toString());
            // The timestamp is wall-clock milliseconds taken at send time.
            EagleEyeReportSession.getInstance().insertOwlEventJson(eventId, jb, TimeUtils.getRealTime());
        } catch (Exception e) {
            // A JSON or reporting failure is only printed, and the event is dropped.
            e.printStackTrace();
        }
    }

}
