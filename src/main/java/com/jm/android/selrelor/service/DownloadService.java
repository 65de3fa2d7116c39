/*
 * Background service that downloads an APK from the "url" extra and then offers it for
 * installation. Work runs on the IntentService worker thread. Status is posted as integer message
 * codes to a Handler, which logs it and updates a notification. The worker writes the shared
 * fields (byte counts, file name and path) and the handler reads them. The download goes first to
 * the public Downloads directory. Below API 24 it falls back to the app's files directory if that
 * attempt throws. MSG_FINISHED swaps the ongoing progress notification for a tappable install
 * notification.
 */
package com.jm.android.selrelor.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.R;
import com.jm.android.jumeisdk.SdkLogger;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@Instrumented
@NBSInstrumented
public class DownloadService extends IntentService {

    private final String logTag = "DownloadService";
    /**
     * Null until onHandleIntent sets it to the application context. Every download and
     * notification path depends on it being set first.
     */
    public Context context = null;
    /**
     * Taken from Content-Length; each download method only proceeds when it is at least 1.
     */
    long totalBytes;
    /**
     * Updated by the download loop on the worker thread and read by the handler to compute percent
     * and the progress bar.
     */
    long downloadedBytes;
    String fileName = "";
    /**
     * Full target path, reused by showInstallNotification to build the install URI.
     */
    String filePath = "";
    /**
     * Codes sent to handler; MSG_RESERVED is handled as a no-op.
     */
    private final int MSG_PROGRESS = 1;
    private final int MSG_EXCEPTION = 2;
    private final int MSG_NO_NETWORK = 4;
    private final int MSG_INVALID_URL = 5;
    private final int MSG_INVALID_LENGTH = 6;
    private final int MSG_RESERVED = 7;
    private final int MSG_FINISHED = 8;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private boolean downloadNow = false;
    /**
     * Prefix for notification titles; stays "" when the "appName" extra is absent.
     */
    private String appName = "";

    public DownloadService() {
        super("");
    }

    /**
     * @param name Used to name the worker thread, important only for debugging.
     */
    public DownloadService(String name) {
        super(name);
    }

    // 更新进度条
    private void updateProgressNotification() {

        // Built lazily and shared with the install notification, so its settings carry over
        // between the two.
        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, "jm_download");
        }

        notificationBuilder.setContentTitle(appName + "下载中")
                .setContentText("")
                .setSmallIcon(R.drawable.launch_icon);

        // Determinate bar with maximum totalBytes and current value downloadedBytes, both cast to
        // int.
        notificationBuilder.setProgress((int) totalBytes, (int) downloadedBytes, false);

        notificationBuilder.setTicker(appName + "开始下载");
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);

        // ID 0 is the progress notification; each call replaces it in place.
        notificationManager.notify(0, notificationBuilder.build());
    }

    void showInstallNotification() {
        logMessage("下载完成！");

        // Removes the progress notification (ID 0) before the install one is posted under ID 1.
        notificationManager.cancel(0);

        File myTempFile = new File(filePath);
        Intent intent = new Intent();

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        String mimeType = getMimeType(myTempFile);
        intent.putExtra("loadapk", "loadapk");
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", myTempFile);
        } else {
            data = Uri.fromFile(myTempFile);
        }
        intent.setDataAndType(data, mimeType);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);

        if (notificationBuilder == null) {
            notificationBuilder = new NotificationCompat.Builder(context, "jm_download");
        }
        notificationBuilder.setContentTitle(appName + "下载成功，点击安装")
                .setContentText("")
                .setSmallIcon(R.drawable.launch_icon);

        // Maximum 0 removes the progress bar left on the reused builder.
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentIntent(contentIntent);

        notificationBuilder.setTicker(appName + "下载成功，点击安装");
        // The install notification can be dismissed and disappears when tapped, unlike the ongoing
        // progress one.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOngoing(false);

        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Unless FLAG_DOWNLOAD_NOW is true, the worker waits 8 seconds first. An interrupt only
        // prints the trace and the download still proceeds.
        downloadNow = intent.getBooleanExtra("FLAG_DOWNLOAD_NOW", false);
        if (downloadNow != true) {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        String url = "";
        // Set here, before startDownload, because every later step reads context and
        // notificationManager.
        context = getApplicationContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bd = intent.getExtras();
        // Without extras nothing is downloaded. A missing "url" gives null, which downloadApk
        // rejects as empty.
        if (bd != null) {
            url = bd.getString("url");
            if (bd.getString("appName") != null) {
                appName = bd.getString("appName");
            }

            startDownload(url);
        }
    }

    public void startDownload(String url) {
        if (!isNetworkAvailable(context)) {
            // No connection or no permission to check it only produces a log line; no download is
            // attempted.
            handler.sendEmptyMessage(MSG_NO_NETWORK);
        } else {
            downloadApk(url);
        }
    }

    // 处理下载线程发送的状态消息
    final android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == MSG_PROGRESS) {
                // Percent is downloaded*100/total. For example, 512000 of 2048000 bytes gives 25
                // and "500.00KB/2000.00KB". The division is safe because the code is only sent
                // after totalBytes was at least 1.
                SdkLogger.getInstance().debug(logTag, "下载进度=" + (int) (downloadedBytes * 100 / totalBytes));
                SdkLogger.getInstance().debug(logTag, "完成大小=" + downloadedBytes * 100 / totalBytes + "%  " + String.format("%1$04.2f", downloadedBytes / 1024f) +
                        "KB/" + String.format("%1$04.2f", totalBytes / 1024f) + "KB");
                updateProgressNotification();
            } else if (msg.what == MSG_EXCEPTION) {
                logMessage("下载安装包异常？");
            } else if (msg.what == MSG_NO_NETWORK) {
                logMessage("网络不可用,请检查网络连接!");
            } else if (msg.what == MSG_INVALID_URL) {
                logMessage("非合法有效的apk下载地址!");
            } else if (msg.what == MSG_INVALID_LENGTH) {
                logMessage("服 务器回应的apk文件长度小于或等于0不合法!");
            } else if (msg.what == MSG_RESERVED) {

            } else if (msg.what == MSG_FINISHED) {
                showInstallNotification();
            }
        }
    };

    private void downloadApk(final String sApkUrl) {
        SdkLogger.getInstance().debug(logTag, "开始下载，下载地址=" + sApkUrl);
        if (TextUtils.isEmpty(sApkUrl)) {
            // Null or empty URL stops here with a short toast and no handler message.
            Toast.makeText(this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();
            return;
        }
        fileName = sApkUrl.substring(sApkUrl.lastIndexOf("/") + 1, sApkUrl.length());
        try {
            boolean bOK = false;
            try {
                String sSDCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + '/';
                filePath = sSDCardPath + fileName;
                // Any earlier file at this path is removed before writing.
                deleteFileIfExists(filePath);
                downloadToSdcard(sSDCardPath, sApkUrl);
                // Also reached when downloadToSdcard returns normally after reporting a bad URL or
                // length, so those cases skip the fallback.
                bOK = true;
            } catch (Exception e) {
                bOK = false;
                SdkLogger.getInstance().error(logTag, e.getMessage());
            }
            // Fallback runs only when the first attempt threw and the device is below API 24. On
            // newer versions a failure leaves only the error log.
            if (!bOK && Build.VERSION.SDK_INT < 24) {
                try {
                    String sSDCardPath = context.getFilesDir().getAbsolutePath() + "/";
                    filePath = sSDCardPath + fileName;
                    deleteFileIfExists(filePath);
                    downloadToRom(sSDCardPath, sApkUrl);
                } catch (Exception e) {
                    // MSG_EXCEPTION comes only from the fallback failing.
                    handler.sendEmptyMessage(MSG_EXCEPTION);
                    SdkLogger.getInstance().error(logTag, e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadToSdcard(String cacheF, String sApkUrl) throws Exception {
        // URLUtil accepts only http and https. Anything else reports MSG_INVALID_URL and returns
        // without throwing.
        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(MSG_INVALID_URL);
        } else {
            SdkLogger.getInstance().debug(logTag, "doDownloadTheFileToSD");
            URL myURL = new URL(sApkUrl);
            URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(myURL));
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // getContentLength gives -1 when the length is unknown, which falls into the
            // MSG_INVALID_LENGTH branch with nothing written.
            totalBytes = conn.getContentLength();
            if (totalBytes >= 1) {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File path = new File(cacheF);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File myTempFile = new File(filePath);
                FileOutputStream fos = new FileOutputStream(myTempFile);
                try {
                byte buf[] = new byte[1024];
                int numread;
                long currentTime = System.currentTimeMillis();

                while (true) {
                    numread = is.read(buf);
                    // read returns -1 at end of stream. Zero or less counts as finished, and
                    // MSG_FINISHED triggers the install notification.
                    if (numread <= 0) {
                        try {
                            is.close();
                            fos.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        handler.sendEmptyMessage(MSG_FINISHED);
                        break;
                    } else {
                        fos.write(buf, 0, numread);
                        // Progress is taken from the file's size on disk after each 1024-byte
                        // write.
                        downloadedBytes = myTempFile.length();

                        // Throttles progress messages to at most one per second however fast
                        // chunks arrive.
                        if (System.currentTimeMillis() - currentTime > 1000) {
                            currentTime = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));
                        }
                    }
                }
                } finally {
                    // Runs on every exit, including exceptions that propagate to downloadApk's
                    // catch.
                    try {
                        is.close();
                    } catch (Exception ex) {
                    }
                    try {
                        fos.close();
                    } catch (Exception ex) {
                    }
                }
            } else {
                handler.sendEmptyMessage(MSG_INVALID_LENGTH);
            }
        }
    }

    void downloadToRom(String cacheF, String sApkUrl) throws Exception {

        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(MSG_INVALID_URL);
        } else {
            SdkLogger.getInstance().debug(logTag, "doDownloadTheFileToROM");
            URL myURL = new URL(sApkUrl);
            URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(myURL));
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            totalBytes = conn.getContentLength();
            if (totalBytes >= 1) {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File path = new File(cacheF);
                if (!path.exists()) {
                    path.mkdirs();
                }
                FileOutputStream fos = context.openFileOutput(fileName, MODE_WORLD_READABLE);
                try {
                // Counted from bytes read rather than file size, starting from zero for this
                // attempt.
                downloadedBytes = 0;
                byte buf[] = new byte[1024];
                int numread;
                long currentTime = System.currentTimeMillis();
                while (true) {
                    numread = is.read(buf);
                    if (numread <= 0) {
                        try {
                            is.close();
                            fos.close();
                        } catch (Exception e) {
                        }
                        handler.sendEmptyMessage(MSG_FINISHED);
                        break;
                    } else {
                        fos.write(buf, 0, numread);
                        downloadedBytes = downloadedBytes + numread;

                        // Same one-second throttle as the external-storage path.
                        if (System.currentTimeMillis() - currentTime > 1000) {
                            currentTime = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));
                        }
                    }
                }
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            } else {
                handler.sendEmptyMessage(MSG_INVALID_LENGTH);
            }
        }
    }

    /**
     * The result of delete is ignored; a failed delete is left for FileOutputStream to overwrite.
     */
    public void deleteFileIfExists(String sFileFullPath) {
        File myFile = new File(sFileFullPath);
        if (myFile.exists()) {
            myFile.delete();
        }
    }

    /**
     * 获取Mime类型（用于安装Apk）
     */
    private String getMimeType(File file) {
        // Returns the APK MIME type whatever file is passed.
        return "application/vnd.android.package-archive";
    }

    /**
     * 检测网络是否可以用
     */
    public boolean isNetworkAvailable(Context ctx) {
        boolean bRet = false;
        // Without ACCESS_NETWORK_STATE granted, the network is reported as unavailable.
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = mgr.getActiveNetworkInfo();
            // A null active network means no connection, so the result stays false.
            if (ni != null) {
                if (ni.isConnected()) bRet = true;
            }
        }
        return bRet;
    }

    public void logMessage(String sMessage) {
        // Status text reaches only the debug log, never the user interface.
        SdkLogger.getInstance().debug(logTag, sMessage);
    }
}
