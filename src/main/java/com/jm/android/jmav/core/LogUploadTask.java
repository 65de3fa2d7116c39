/*
 * Compresses a list of log files into one archive, posts it as the multipart field "file" to the
 * app's uploadlog endpoint with the given parameters, and passes the server's code to an optional
 * callback. The lock is released in a finally block before the callback runs, so the callback
 * never runs while the lock is held.
 */
package com.jm.android.jmav.core;

import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.selrelor.baselib.util.ZipUtils;
import com.jm.android.selrelor.tools.ImageUploader;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传log的异步任务
 */
@NBSInstrumented
final class LogUploadTask implements Runnable {
    final List logFiles;
    final Map params;
    final JavLogger.UploadCallback callback;

    LogUploadTask(List logFiles, Map params, JavLogger.UploadCallback callback) {
        this.logFiles = logFiles;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Serializes this compress-and-upload with any other code holding JavLogger.writeLock.
        JavLogger.writeLock.lock();
        // Stays -1 when compression returns null or the response cannot be parsed, so the callback
        // receives -1 in those cases.
        int res = -1;
        try {

        File file = ZipUtils.compressFiles(logFiles, "log");
        if (file != null) {
            Map<String, String> files = new HashMap<String, String>();
            files.put("file", file.getAbsolutePath());
            String resp = ImageUploader.postMultipartWithCookies(AppConfig.baseUrl + "api/file/uploadlog", params, files);

            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(resp);
                res = obj.getInt("code");
                String message = obj.getString("message");
                if (res != 0) {
                    JavLogger.error("JavCore.JavLog", "Upload log error:" + message);
                } else {
                    JavLogger.info("JavCore.JavLog", "Upload log success");
                }
            } catch (JSONException e) {
                JavLogger.error("JavCore.JavLog", "Upload log failure");
            } finally {
                // The temporary archive is deleted whether or not the response parses.
                file.delete();
            }
        }

        } finally {
            JavLogger.writeLock.unlock();
        }

        if (callback != null) {
            callback.onUploadResult(res);
        }
    }
}
