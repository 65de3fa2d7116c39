/*
 * Gathers stored logs into one file, zips it and posts it as a multipart form to
 * UploadConfig.uploadUrl, then reports the outcome. doWork runs the steps in order and stops at
 * the first one that fails: the free-space check, the dao's writeLogToFile, ZipUtils.zipFile, then
 * uploadFile. Only an HTTP 200 clears the cached records for Watcher.watchId. Each outcome reaches
 * the listener through notifyResult, which posts a CallbackNotifier to Watcher's handler so the
 * callback runs there instead of on the executor thread.
 */
package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.Watcher;
import com.jm.android.watcher.WatchListener;
import com.jm.android.watcher.util.WatcherLogger;
import com.jm.android.watcher.util.StorageUtils;
import com.jm.android.watcher.util.UploadConfig;
import com.jm.android.watcher.util.ZipUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class UploadTask extends ReportTask {
    public Context context;
    public Map<String, String> params;
    public WatchListener listener;

    public UploadTask(Context context, Map<String, String> params, WatchListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    void doWork() {
        // Stays 0, meaning failure, on every path except a 200 response; CallbackNotifier maps 1
        // to onSuccess and 0 to onFailure.
        int isSucess = 0;
        try {
            if (!StorageUtils.hasEnoughSpace()) {
                if(listener!=null){
                    notifyResult(isSucess,"可用空间不足，请清理存储空间！");
                }
                return;
            }
            File files = Watcher.getInstance().getDao().writeLogToFile();

            // File.length() returns 0 both for an empty file and for a missing one, so either case
            // is reported as nothing to upload.
            if (files == null || files.length() == 0) {
                if(listener!=null){
                    notifyResult(isSucess,"没有可以上传的数据！");
                }
                return;
            }
            File zipFile = ZipUtils.zipFile(files);
            if (zipFile == null) {
                if(listener!=null){
                    notifyResult(isSucess,"压缩文件失败！");
                }
                return;
            }

            // Any status other than 200, including other 2xx codes, counts as a failure and leaves
            // the cache untouched.
            if (UploadTask.uploadFile(UploadConfig.uploadUrl, params, zipFile) == 200) {
                isSucess = 1;
                // The cache is cleared only after the server answers 200, and before the listener
                // is notified.
                Watcher.getInstance().getDao().resetCache(Watcher.watchId);
                if(listener!=null){
                    notifyResult(isSucess,"上传成功！");
                }
            } else {
                if(listener!=null){
                    notifyResult(isSucess,"上传失败");
                }
            }
        } catch (IOException e) {
            // Only IOException is caught; runtime exceptions from the dao, the zipping or the
            // upload leave doWork with no callback.
            e.printStackTrace();
            if(listener!=null){
                notifyResult(isSucess,"上传失败！");
            }
        }
    }

    /**
     * Sends params and zipFile as multipart/form-data and returns the HTTP status code. params
     * must not be null; keys and values are written unescaped, and a null value is sent as the
     * text null.
     */
    public static int uploadFile(String actionUrl, Map<String, String> params,
                                       File zipFile) throws IOException {
        String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR"; // request
        // 头和上传文件内容分隔符
        final String PREFIX = "--";
        final String END = "\r\n";// 换行

        StringBuilder builder = new StringBuilder();
        // Each entry becomes one part: the boundary line, a Content-Disposition header naming the
        // key, a blank line, then the value.
        for (String key : params.keySet()) {
            builder.append(PREFIX + BOUNDARY + END);
            builder.append("Content-Disposition: form-data; name=\"" + key + "\"" + END);
            builder.append(END);
            builder.append(params.get(key) + END);
        }

        builder.append(PREFIX + BOUNDARY + END);
        // The file part uses the form field name imagefile and the zip's file name; its bytes are
        // streamed later instead of being put into the builder.
        builder.append("Content-Disposition: form-data; name=\"imagefile\"; filename=\""
                + zipFile.getName() + "\"\r\n");
        builder.append("Content-Type: application/zip\r\n");
        builder.append(END);
        String paramsString = builder.toString();
        byte[] paramsBytes = paramsString.getBytes("UTF-8");
        // Closing delimiter: CRLF, two dashes, the boundary, two more dashes, then CRLF; the
        // leading CRLF ends the file data.
        byte[] endBytes = (new StringBuilder().append("\r\n").append(PREFIX).append(BOUNDARY).append(PREFIX)
                .append(END).toString()).getBytes("UTF-8");

        URL url = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) (!(url instanceof URL)
                ? NBSInstrumentation.openConnection(url.openConnection())
                : HttpInstrumentation.openConnection(url));
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Must equal the exact byte count written below: UTF-8 header bytes, plus zip size, plus
        // closing bytes. For example, 300 header bytes and a 10000-byte zip give 10300 plus the
        // closing length. Using the string length instead would be wrong once a value holds
        // non-ASCII characters.
        conn.setRequestProperty("Content-Length", String.valueOf(paramsBytes.length
                + zipFile.length() + endBytes.length));
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        OutputStream os = null;
        InputStream is = null;
        try {
            conn.connect();

            os = conn.getOutputStream();
            is = new FileInputStream(zipFile);
            os.write(paramsBytes);

            int len;
            byte[] buffer = new byte[1024];
            // Streams the zip in 1 KB chunks, so the whole archive is never held in memory.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }

            os.write(endBytes);
            // Closing the output stream completes the request body before getResponseCode reads
            // the reply.
            is.close();
            os.close();
            int statusCode = conn.getResponseCode();
            WatcherLogger.error(String.valueOf(statusCode));

            return statusCode;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            conn.disconnect();
        }
    }

    /**
     * Closes c if it is non-null and swallows any IOException from close.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Posts the result to Watcher's handler instead of calling the listener directly; every caller
     * checks listener for null first, because CallbackNotifier does not.
     */
    public void notifyResult(int isSucess,String msg){
       Watcher.getInstance().getHandler().post(new CallbackNotifier(this,isSucess,msg));
    }
}
