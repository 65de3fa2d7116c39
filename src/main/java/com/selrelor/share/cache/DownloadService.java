/*
 * Downloads an APK on an IntentService worker thread, reports progress and the result through
 * notifications, and offers the finished file for install. onHandleIntent reads the "url" and
 * "appName" extras and, unless FLAG_DOWNLOAD_NOW is set, first waits 8 seconds. It then checks
 * connectivity and streams the file into the public Downloads folder; below API 24 it falls back
 * to the app's files directory. Worker-side code never builds notifications itself: it posts codes
 * to the handler, which updates the shared Builder from the fields the download loop writes
 * (sizes, temp path and display name).
 */
package com.selrelor.share.cache;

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

import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.R;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A custom {@link android.app.IntentService} for download an apk package from
 * remote server.
 * <p/>
 */
@Instrumented
@NBSInstrumented
public class DownloadService extends IntentService {

    /**
     * Boolean extra key read in onHandleIntent; when it is true the 8 second start delay is
     * skipped.
     */
    public static final String FLAG_DOWNLOAD_NOW = "FLAG_DOWNLOAD_NOW";

    /**
     * Notification id for the ongoing progress entry; it is cancelled once the download completes.
     */
    private static final int ID_DOWNLOADING = 0;
    /**
     * Serves both as the id of the "tap to install" notification and as the request code of its
     * PendingIntent.
     */
    private static final int ID_DOWNLOAD_COMPLETE = 1;

    private final String TAG = "DownloadService";

    // for normal contents
    public Context activity = null;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;

    /**
     * Last path segment of the URL, for example "app.apk" for a URL ending in "/pkg/app.apk"; it
     * names the file in both storage locations.
     */
    private String sFileName = "";
    /**
     * Set from the response Content-Length and read by the handler as the divisor and the progress
     * maximum.
     */
    private long totalLength; // file size
    /**
     * Written by the worker loop and read when a progress message is handled.
     */
    private long currentLength; // current read size
    /**
     * Full path of the file being written; the completion notification builds its install Uri from
     * it.
     */
    private String currentTempFilePath = "";

    /**
     * Message codes the handler dispatches on; progress and failure are matched by the literal
     * values 1 and 2.
     */
    private final int SUCCESS = 1;
    private final int FAILURE = 2;
    private final int NET_NotAvailable = 4;
    private final int NET_NotWorkUrl = 5;
    private final int FILE_LengthInvalid = 6;
    private final int Activity_Finish = 7;
    private final int DOWN_Complete = 8;

    /**
     * true = download immediately, otherwise wait 8s first (default false)
     */
    private boolean mFlagDownloadNow = false;

    /**
     * 下载文件的名称
     */
    private String downloadFileName = "";

    /**
     * The worker thread gets an empty name.
     */
    public DownloadService() {
        super("");
    }

    public DownloadService(String name) {
        super(name);
    }

    /**
     * A Handler created without a Looper binds to the constructing thread's looper, so these
     * messages are handled there rather than on the download thread.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { // 下载中
                // Percent is integer math: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                LogManager.getInstance().logInfo(TAG, "下载进度=" + (int) ((currentLength * 100) / totalLength));
                // Logs, for example, "50%  500.00KB/1000.00KB", with each size divided by 1024 and
                // printed to two decimals.
                LogManager.getInstance().logInfo(TAG, "完成大小=" + ((currentLength * 100 / totalLength) + "%  ")
                        + String.format("%1$04.2f", currentLength / 1024f) + "KB" + "/"
                        + String.format("%1$04.2f", ((float) totalLength) / 1024f) + "KB");
                sendDownloadingNotification();
            } else if (msg.what == 2) {
                showTipsDialog("下载安装包异常？");
            } else if (msg.what == NET_NotAvailable) {
                showTipsDialog("网络不可用,请检查网络连接!");
            } else if (msg.what == NET_NotWorkUrl) {
                showTipsDialog("非合法有效的apk下载地址!");
            } else if (msg.what == FILE_LengthInvalid) {
                showTipsDialog("服 务器回应的apk文件长度小于或等于0不合法!");
            } else if (msg.what == Activity_Finish) {
                // nothing to do
            } else if (msg.what == DOWN_Complete) {
                sendDownloadCompleteNotification();
            }
        }
    };

    /**
     * 发送notification
     */
    private void sendDownloadingNotification() {//下载中
        // Created lazily, because activity is only assigned in onHandleIntent.
        if (builder == null) {
            builder = new NotificationCompat.Builder(activity, "jm_download2");
        }
        builder.setContentTitle(downloadFileName + "下载中").setContentText("")
                .setSmallIcon(R.drawable.launch_icon);
        // Sizes are cast to int for the progress bar; determinate mode, so the bar fills as
        // currentLength nears totalLength.
        builder.setProgress((int) totalLength, (int) currentLength, false);
        builder.setTicker(downloadFileName + "开始下载");
        builder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so the progress entry stays while bytes keep arriving.
        builder.setOngoing(true);
        mNotificationManager.notify(ID_DOWNLOADING, builder.build());
    }


    /**
     * 发送notification
     */
    private void sendDownloadCompleteNotification() {//下载完成
        showTipsDialog("下载完成！");
        // Removes the progress entry before a separate entry under ID_DOWNLOAD_COMPLETE is posted.
        mNotificationManager.cancel(ID_DOWNLOADING);

        File myTempFile = new File(currentTempFilePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getAPKMIMEType(myTempFile);
        intent.putExtra("loadapk", "loadapk");
        Uri uri;
        // From API 24 on, the file is exposed through a FileProvider under the authority package
        // name plus ".fileprovider", and the intent grants read permission on it; older versions
        // use a plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", myTempFile);
        } else {
            uri = Uri.fromFile(myTempFile);
        }
        intent.setDataAndType(uri, type);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code, so the
        // tap opens the newest file.
        PendingIntent contentIntent = PendingIntent.getActivity(activity, ID_DOWNLOAD_COMPLETE, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        if (builder == null) {
            builder = new NotificationCompat.Builder(activity, "jm_download2");
        }
        builder.setContentTitle(downloadFileName + "下载成功，点击安装").setContentText("")
                .setSmallIcon(R.drawable.launch_icon);
        // Zero max and zero progress remove the bar left over from the shared builder's
        // downloading state.
        builder.setProgress(0, 0, false);
        builder.setContentIntent(contentIntent);
        builder.setTicker(downloadFileName + "下载成功，点击安装");
        // Unlike the progress entry, this one goes away when tapped.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        mNotificationManager.notify(ID_DOWNLOAD_COMPLETE, builder.build());
    }


    /**
     * @see android.app.IntentService#onHandleIntent(android.content.Intent)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(Intent intent) {
        // The delay below runs before activity and mNotificationManager are set, so nothing
        // reaches the handler during it.
        mFlagDownloadNow = intent.getBooleanExtra(FLAG_DOWNLOAD_NOW, false);
        if (!mFlagDownloadNow) {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Must be set before doAutoUpdate, since the network check, notifications and fallback
        // path all use this context.
        activity = this.getApplicationContext();
        mNotificationManager = (NotificationManager) activity.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Bundle bd = intent.getExtras();
        // With no extras nothing is downloaded and no message is sent.
        if (bd != null) {
            String url = bd.getString("url");
            if (bd.getString("appName") != null) {
                downloadFileName = bd.getString("appName");
            }
            //apk 下载
            doAutoUpdate(url);
        }
    }


    /**
     * Without a connection (or without ACCESS_NETWORK_STATE permission) it posts NET_NotAvailable
     * and never calls downloadTheFile.
     */
    public void doAutoUpdate(String url) {
        if (!this.isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(NET_NotAvailable);
        } else {
            downloadTheFile(url);
        }
    }

    private void downloadTheFile(String sApkUrl) {
        LogManager.getInstance().logInfo(TAG, "开始下载，下载地址=" + sApkUrl);

        if (TextUtils.isEmpty(sApkUrl)) {
            Toast.makeText(this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();

        } else {
            // lastIndexOf("/") + 1 is 0 when there is no slash, so the whole string then becomes
            // the name.
            sFileName = sApkUrl.substring(sApkUrl.lastIndexOf("/") + 1, sApkUrl.length());

            try {
                // run on the IntentService worker thread so the service stays alive until done
                boolean bOK = false;
                try {
                    String cacheFilePath = Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                    currentTempFilePath = cacheFilePath + sFileName;
                    // Deleting first means the progress taken from the file length starts from
                    // zero.
                    delFile(currentTempFilePath);
                    doDownloadTheFileToSD(cacheFilePath, sApkUrl);
                    // Also reached when the SD method only posted NET_NotWorkUrl or
                    // FILE_LengthInvalid, as those paths return normally, so no fallback follows
                    // them.
                    bOK = true;
                } catch (Exception e) {
                    bOK = false;
                    LogManager.getInstance().logError(TAG, e.getMessage());
                }

                // fall back to internal storage below Android N
                if (!bOK && Build.VERSION.SDK_INT < 24) {
                    try {
                        // Same folder openFileOutput writes into, so currentTempFilePath points at
                        // the file the ROM method creates.
                        String cacheFilePath = activity.getFilesDir().getAbsolutePath() + "/";
                        currentTempFilePath = cacheFilePath + sFileName;
                        delFile(currentTempFilePath);
                        doDownloadTheFileToROM(cacheFilePath, sApkUrl);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(FAILURE);
                        LogManager.getInstance().logError(TAG, e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects non-network URLs with NET_NotWorkUrl; otherwise throws on I/O errors so
     * downloadTheFile can try its fallback.
     */
    private void doDownloadTheFileToSD(String cacheF, String sApkUrl) throws Exception {
        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
        } else {
            LogManager.getInstance().logInfo(TAG, "doDownloadTheFileToSD");
            URL myURL = new URL(sApkUrl);
            // myURL is a non-null URL, so the instanceof test holds and the connection comes from
            // HttpInstrumentation, then passes through NBSInstrumentation.
            URLConnection conn = NBSInstrumentation.openConnection(!(myURL instanceof URL) ? myURL.openConnection() : HttpInstrumentation
                    .openConnection(
                            myURL));
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // getContentLength is -1 when the length is unknown; values below 1 end the download
            // with FILE_LengthInvalid.
            totalLength = conn.getContentLength();
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }

                File path = new File(cacheF);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File myTempFile = new File(currentTempFilePath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(myTempFile);

                    byte buf[] = new byte[1024];
                    int numread = 0;
                    long currentTime = System.currentTimeMillis();
                    // Reads 1 KB chunks until read returns -1 at end of stream.
                    while ((numread = is.read(buf)) > 0) {
                        fos.write(buf, 0, numread);
                        // Progress here is the size of the written file, read back after each
                        // chunk.
                        currentLength = myTempFile.length();
                        // Throttles progress messages to at most about one per elapsed second.
                        if (System.currentTimeMillis() - currentTime > 1000) {
                            currentTime = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(1));
                        }
                    }
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {

                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {

                    }
                }
                // Posted after both streams are closed, so the install notification points at a
                // complete file.
                handler.sendEmptyMessage(DOWN_Complete);
            }
        }
    }

    /**
     * Mirrors the SD method but writes through openFileOutput in world-readable mode, so another
     * app can read the file by its file Uri.
     */
    private void doDownloadTheFileToROM(String cacheF, String sApkUrl) throws Exception {
        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
        } else {
            LogManager.getInstance().logInfo(TAG, "doDownloadTheFileToROM");
            URL myURL = new URL(sApkUrl);
            URLConnection conn = NBSInstrumentation.openConnection(!(myURL instanceof URL) ? myURL.openConnection() : HttpInstrumentation
                    .openConnection(
                            myURL));
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            totalLength = conn.getContentLength();
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }

                File path = new File(cacheF);
                if (!path.exists()) {
                    path.mkdirs();
                }
                FileOutputStream fos = null;
                try {
                    fos = activity.openFileOutput(sFileName,
                            Context.MODE_WORLD_READABLE);

                    // Counts bytes written instead of reading the file length, and resets the
                    // count left by an earlier attempt.
                    currentLength = 0;
                    byte buf[] = new byte[1024];
                    int numread = 0;
                    long currentTime = System.currentTimeMillis();
                    while ((numread = is.read(buf)) > 0) {
                        fos.write(buf, 0, numread);
                        currentLength += numread;
                        if (System.currentTimeMillis() - currentTime > 1000) {// 1s更新
                            currentTime = System.currentTimeMillis();
                            handler.sendMessage(handler.obtainMessage(1));
                        }
                    }
                } finally {
                    try {
                        is.close();
                    } catch (Exception e) {

                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {

                    }
                }
                handler.sendEmptyMessage(DOWN_Complete);
            }
        }
    }

    /**
     * Launches the installer at once with a plain file Uri, without going through a notification.
     */
    private void openFile(File f) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getAPKMIMEType(f);
        intent.putExtra("loadapk", "loadapk");
        intent.setDataAndType(Uri.fromFile(f), type);
        activity.startActivity(intent);
    }

    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    public void delFile(String sFileFullPath) {
        File myFile = new File(sFileFullPath);
        if (myFile.exists()) {
            myFile.delete();
        }
    }

    /**
     * Returns the APK MIME type whatever file is passed.
     */
    private String getAPKMIMEType(File f) {
        return "application/vnd.android.package-archive";
    }

    public boolean isNetworkAvailable(Context ctx) {

        // Without ACCESS_NETWORK_STATE permission the network counts as unavailable.
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } else {
            return false;
        }

    }


    /**
     * Only logs the message; no dialog is shown.
     */
    public void showTipsDialog(String sMessage) {
        LogManager.getInstance().logInfo(TAG, sMessage);
    }
}
