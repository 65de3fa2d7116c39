package com.selrelor.h5.container.util;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.session.SessionTracker;
import com.selrelor.h5.container.manager.JMH5ContainerManager;

import org.json.JSONObject;

/**
 * 统计项添加 OWL.HYBRID.XXXX
 */
public class TD {

    // owl.hybrid.xxx
    private static final String OWL_ID_HYBRID_CACHE_INFO_BEGIN = "hybrid_cacheinfo_begin";
    private static final String OWL_ID_HYBRID_CACHE_INFO_ERROR = "hybrid_cacheinfo_error";
    private static final String OWL_ID_HYBRID_DOWNLOAD_ERROR = "hybrid_cacheinfo_error";
    private static final String OWL_ID_HYBRID_UPDATE_ERROR = "hybrid_update_error";
    private static final String OWL_ID_HYBRID_PUBLISH_ERROR = "hybrid_publish_error";
    private static final String OWL_ID_HYBRID_PUBLISH_SUCCESS = "hybrid_publish_success";

    private static final String EXTRA_VER = "ver";
    private static final String EXTRA_CLIENT_VER = "clientver";
    private static final String EXTRA_SERVER_VER = "serverver";
    private static final String EXTRA_REASON = "reason";


    // 更新失败的原因
    public static final String REASON_NET_ERROR = "netError";
    public static final String REASON_API_ERROR = "apiError";
    public static final String REASON_PATCH_MD5_ERROR = "patchMd5Error";
    public static final String REASON_DOWNLOAD_PATCH_ERROR = "downloadPatchError";
    public static final String REASON_ZIP_MD5_ERROR = "zipMd5Error";
    public static final String REASON_DOWNLOAD_ZIP_ERROR = "downloadZipError";
    public static final String REASON_UNZIP_ERROR = "unzipError";
    public static final String REASON_SAVE_CACHE_ERROR = "saveCacheError";
    public static final String REASON_CACHE_ERROR = "cacheError";
    public static final String REASON_APPEND_ERROR = "appendError";
    public static final String REASON_VER_ERROR = "verError";


    /* event 【更新操作错误】 'hybrid_update_error'
     * clientver, reason
     */
    public static void updateErrorEvent(Context context, String reason) {
        // The client version always comes from the container manager. No server version is sent
        // for update errors.
        String clientVer = JMH5ContainerManager.getInstance(context).getVersion();
        updateErrorEvent(clientVer, reason);
    }

    /**
     * Public so that callers already holding the client version can skip the manager lookup.
     */
    public static void updateErrorEvent(String clientVer, String reason) {
        addData(OWL_ID_HYBRID_UPDATE_ERROR, clientVer, null, reason);
    }


    /* event 【HybridInfo 请求开始】
     * clientver, serverver
     */
    public static void cacheInfoBeginEvent(Context context, String serverVer) {
        String clientVer = JMH5ContainerManager.getInstance(context).getVersion();
        cacheInfoBeginEvent(clientVer, serverVer);
    }

    /**
     * The Context overloads are the public entry points. These private overloads only forward the
     * values to addData.
     */
    private static void cacheInfoBeginEvent(String clientVer, String serverVer) {
        addData(OWL_ID_HYBRID_CACHE_INFO_BEGIN, clientVer, serverVer, null);
    }

    /* event 【HybridInfo 请求错误】
     * clientver, serverver, reason
     */
    public static void cacheInfoErrorEvent(Context context, String serverVer, String reason) {
        String clientVer = JMH5ContainerManager.getInstance(context).getVersion();
        cacheInfoErrorEvent(clientVer, serverVer, reason);
    }

    private static void cacheInfoErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_CACHE_INFO_ERROR, clientVer, serverVer, reason);
    }


    /* event 【单个 zip 文件 下载错误】
     * clientver, serverver, reason
     */
    public static void downloadErrorEvent(Context context, String serverVer, String reason) {
        String clientVer = JMH5ContainerManager.getInstance(context).getVersion();
        downloadErrorEvent(clientVer, serverVer, reason);
    }

    /**
     * Uses OWL_ID_HYBRID_DOWNLOAD_ERROR, which holds the same id string as
     * OWL_ID_HYBRID_CACHE_INFO_ERROR.
     */
    private static void downloadErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_DOWNLOAD_ERROR, clientVer, serverVer, reason);
    }


    /*  event 【文件发布错误】
     *   clientver, serverver, reason
     */
    public static void publishErrorEvent(Context context, String serverVer, String reason) {
        String clientVer = JMH5ContainerManager.getInstance(context).getVersion();
        publishErrorEvent(clientVer, serverVer, reason);
    }

    private static void publishErrorEvent(String clientVer, String serverVer, String reason) {
        addData(OWL_ID_HYBRID_PUBLISH_ERROR, clientVer, serverVer, reason);
    }


    /*
     * event 【文件发布成功】
     *  ver
     */
    public static void publishSuccessEvent(String clientVer) {
        // Sends the version under "ver", not "clientver" as the other events do. An empty version
        // sends an empty object.
        try {
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(clientVer)) {
                data.put(EXTRA_VER, clientVer);
            }
            L.i("addOWLData()...data:" + data.toString());
            SessionTracker.getInstance().addOwlJsonEvent(OWL_ID_HYBRID_PUBLISH_SUCCESS, data, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Null or empty values are left out of the payload rather than sent as empty keys. The
     * timestamp is the time of this call. JSON or tracker exceptions are printed and swallowed, so
     * reporting never throws to the caller.
     */
    private static void addData(String owlId, String clientVer, String serverVer, String reason) {
        try {
            JSONObject data = new JSONObject();
            if (!TextUtils.isEmpty(clientVer)) {
                data.put(EXTRA_CLIENT_VER, clientVer);
            }
            if (!TextUtils.isEmpty(serverVer)) {
                data.put(EXTRA_SERVER_VER, serverVer);
            }
            if (!TextUtils.isEmpty(reason)) {
                data.put(EXTRA_REASON, reason);
            }
            L.i("addOWLDaa()...data:" + data.toString());
            SessionTracker.getInstance().addOwlJsonEvent(owlId, data, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
