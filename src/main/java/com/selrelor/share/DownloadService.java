/*
 * Downloads a file, normally an APK, from a URL passed in the start intent and offers it for
 * installation through a notification. onHandleIntent runs on the IntentService worker thread: it
 * may wait, sets the shared context and notification manager, then doAutoUpdate checks
 * connectivity and downloadTheFile picks a target path and streams the body there. The download
 * code never posts notifications itself; it sends message codes to handler, which turns progress
 * into an ongoing notification and completion into a tap-to-install one. currentTempFilePath,
 * currentLength and totalLength are written by the download code and read by the handler, so they
 * must be set before the matching message is sent.
 */
package com.selrelor.share;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.jumeisdk.AppLogger;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@NBSInstrumented
@Instrumented
public class DownloadService extends IntentService {
    private final String TAG = "DownloadService";
    /**
     * Set to the application context in onHandleIntent; every notification and network step uses
     * it, so they need an intent to have been handled first.
     */
    public Context activity = null;
    /**
     * Full path of the file being written; downloadTheFile sets it before each attempt and the
     * completion notification builds its install URI from it.
     */
    String currentTempFilePath = "";
    String sFileName = "";
    //下载当前大小
    long currentLength;
    //总大小
    long totalLength;
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;
    /**
     * The progress notification under ID 0 is cancelled before the completion notification is
     * posted under ID 1.
     */
    private static final int ID_DOWNLOADING = 0;
    private static final int ID_DOWNLOAD_COMPLETE = 1;
    /**
     * Values of Message.what posted to handler; each selects one branch in handleMessage, and the
     * Activity_Finish branch does nothing.
     */
    private final int SUCCESS = 1;
    private final int FAILURE = 2;
    private final int NET_NotAvailable = 4;//网络不可用
    private final int NET_NotWorkUrl = 5;//非合法有效的apk下载地址
    private final int FILE_LengthInvalid = 6;//服务器回应的apk文件长度小于或等于0不合法
    private final int Activity_Finish = 7;//上下文已经销毁
    private final int DOWN_Complete = 8;//下载完成
    /**
     * Boolean intent extra; when absent or false, onHandleIntent sleeps 8000 ms before starting.
     */
    public static final String FLAG_DOWNLOAD_NOW = "FLAG_DOWNLOAD_NOW";
    private boolean mFlagDownloadNow = false;
    /**
     * Display name from the appName extra, prefixed to notification titles; stays empty when the
     * extra is missing.
     */
    private String downloadFileName = "";

    public DownloadService(String name) {
        super(name);
    }

    public DownloadService() {
        super("");
    }

    /**
     * 下载中通知
     */
    final void sendDownloadingNotification() {
        // One builder is reused for progress and completion notifications, so each call resets the
        // title, progress and flags it relies on.
        if (builder == null) {
            builder = new NotificationCompat.Builder(activity);
        }
        builder.setContentTitle(downloadFileName + "下载中").setContentText("")
                .setSmallIcon(R.drawable.icon_short_cut);
        // Both lengths are cast to int; e.g. 2,048,000 total and 512,000 done show a bar one
        // quarter full.
        builder.setProgress((int) totalLength, (int) currentLength, false);
        builder.setTicker(downloadFileName + "开始下载");
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        mNotificationManager.notify(ID_DOWNLOADING, builder.build());
    }

    /**
     * 下载成功之后消除下载中通知启动下载安装通知
     */
    final void sendDownloadCompleteNotification() {
        showTipsDialog("下载完成！");
        mNotificationManager.cancel(ID_DOWNLOADING);
        File file = new File(currentTempFilePath);
        Intent fileIntent = new Intent();
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fileIntent.setAction(android.content.Intent.ACTION_VIEW);

        String type = getAPKMIMEType(file);

        fileIntent.putExtra("loadapk", "loadapk");
        Uri uri = null;
        // From Android N a raw file URI cannot be passed to another app, so the file is shared
        // through a FileProvider with authority "<package>.fileprovider" and read permission is
        // granted on the intent; older versions use the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        fileIntent.setDataAndType(uri, type);

        // FLAG_CANCEL_CURRENT with request code 1 replaces any earlier pending intent for this
        // code, so the notification opens the newest file.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 1, fileIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (builder == null) {
            builder = new NotificationCompat.Builder(activity);
        }
        builder.setContentTitle(downloadFileName + "下载成功，点击安装").setContentText("")
                .setSmallIcon(R.drawable.icon_short_cut);

        builder.setProgress(0, 0, false);
        builder.setContentIntent(pendingIntent);
        builder.setTicker(downloadFileName + "下载成功，点击安装");
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        mNotificationManager.notify(ID_DOWNLOAD_COMPLETE, builder.build());
    }

    //更新处理进度条
    //创建一个新的Handler对象，用于处理Message
    final Handler handler = new Handler() {
        // The Handler is created in a field initializer, so it uses the looper of the thread that
        // constructs the service, and its messages run there rather than on the download thread.
        @Override
        public void handleMessage(Message msg) {
            //用于标识消息
            if (msg.what == SUCCESS) {
                // Percentage uses integer division: 512,000 of 2,048,000 bytes gives 51,200,000 /
                // 2,048,000 = 25; sizes are logged in KB with two decimals, e.g.
                // 500.00KB/2000.00KB.
                AppLogger.getInstance().debug(TAG, "下载进度=" + (int) (currentLength * 100 / totalLength));
                AppLogger.getInstance().debug(TAG, "完成大小=" + currentLength * 100 / totalLength + "%  " + String.format("%1$04.2f", currentLength / 1024f) + "KB/" + String.format("%1$04.2f", totalLength / 1024f) + "KB");
                sendDownloadingNotification();
            } else if (msg.what == FAILURE) {
                showTipsDialog("下载安装包异常？");
            } else if (msg.what == NET_NotAvailable) {
                showTipsDialog("网络不可用,请检查网络连接!");
            } else if (msg.what == NET_NotWorkUrl) {
                showTipsDialog("非合法有效的apk下载地址!");
            } else if (msg.what == FILE_LengthInvalid) {
                showTipsDialog("服 务器回应的apk文件长度小于或等于0不合法!");
            } else if (msg.what == Activity_Finish) {
                // 不做提示
            } else if (msg.what == DOWN_Complete) {
                sendDownloadCompleteNotification();
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra counts as false, so a plain start waits 8 s; the sleep blocks only this
        // worker thread and an interrupt just ends the wait early.
        mFlagDownloadNow = intent.getBooleanExtra(FLAG_DOWNLOAD_NOW, false);
        if (!mFlagDownloadNow) {//不要求立即下载则等待8s
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        activity = getApplicationContext();
        mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle extras = intent.getExtras();
        // Without extras nothing is downloaded; a null url extra reaches downloadTheFile and is
        // caught by its empty check.
        if (extras != null) {
            String url = extras.getString("url");
            if (extras.getString("appName") != null) {
                downloadFileName = extras.getString("appName");
            }
            doAutoUpdate(url);

        }
    }

    public void doAutoUpdate(String url) {
        //判断用户的网络
        if (!isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(NET_NotAvailable);
        } else {
            downloadTheFile(url);
        }

    }

    private void downloadTheFile(String url) {
        AppLogger.getInstance().debug(TAG, "开始下载，下载地址=" + url);
        if ((TextUtils.isEmpty(url))) {
            Toast.makeText(this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();
        } else {
            sFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            // run on the IntentService worker thread so the service stays alive until done
            try {
                boolean toROMOK = false;
                //保存下载文件优先考虑SD卡
                try {
                    // First attempt targets the public Downloads directory; an existing file of
                    // the same name is deleted before writing.
                    String filepath = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
                    currentTempFilePath = filepath + sFileName;
                    delFile(currentTempFilePath);
                    doDownloadTheFileToSD(filepath, url);
                    // Set whenever doDownloadTheFileToSD returns without throwing, including when
                    // it only posted an invalid-URL or invalid-length code, so those cases skip
                    // the fallback.
                    toROMOK = true;
                } catch (Exception e) {
                    AppLogger.getInstance().warn(TAG, e.getMessage());
                }
                // Internal storage is tried only after the external attempt threw and only below
                // Android N; from N onward a failed external attempt posts no FAILURE code.
                if (!toROMOK && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    //再次尝试保存到手机内置存储
                    try {
                        // This is the app files directory, where openFileOutput writes sFileName,
                        // so currentTempFilePath names the file the ROM download creates.
                        String filepath = activity.getFilesDir().getAbsolutePath() + "/";

                        currentTempFilePath = filepath + sFileName;

                        delFile(currentTempFilePath);
                        doDownloadTheFileToROM(filepath, url);
                    } catch (Exception e) {
                        handler.sendEmptyMessage(FAILURE);
                        AppLogger.getInstance().warn(TAG, e.getMessage());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    //由下载线程调用
    final void doDownloadTheFileToSD(String filepath, String urlStr) throws Exception {
        if (!URLUtil.isNetworkUrl(urlStr)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
        } else {
            AppLogger.getInstance().debug(TAG, "doDownloadTheFileToSD");
            URL url = new URL(urlStr);
            URLConnection urlConn = null;
            if (!(url instanceof URL)) {
                urlConn = NBSInstrumentation.openConnection(url.openConnection());
            } else {
                urlConn = HttpInstrumentation.openConnection(url);
            }
            urlConn.setDoInput(true);
            urlConn.connect();
            InputStream is = urlConn.getInputStream();
            // getContentLength returns -1 when the server sends no length, so both an unknown and
            // a zero length end with FILE_LengthInvalid and no file is written.
            totalLength = urlConn.getContentLength();
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File fmk = new File(filepath);
                if (!fmk.exists()) {
                    fmk.mkdirs();
                }

                File apkfile = new File(currentTempFilePath);

                FileOutputStream fos = null;
                try {
                fos = new FileOutputStream(apkfile);

                byte[] buf = new byte[1024];
                int ch = -1;
                long timestart = System.currentTimeMillis();
                while ((ch = is.read(buf)) > 0) {
                    fos.write(buf, 0, ch);

                    // Progress comes from the file size on disk after each write rather than from
                    // a running sum.
                    currentLength = apkfile.length();
                    // A SUCCESS message goes out at most about once per second, so a fast download
                    // may post none before DOWN_Complete.
                    if (System.currentTimeMillis() - timestart > 1000) {
                        timestart = System.currentTimeMillis();
                        handler.sendMessage(handler.obtainMessage(SUCCESS));
                    }
                }
                } finally {
                try {
                    is.close();
                } catch (Exception ex) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                }
                }
                // Posted only after the streams are closed and the loop ended normally; an
                // exception in the loop propagates and skips it.
                handler.sendEmptyMessage(DOWN_Complete);
            }
        }
    }

    /**
     * Same flow as doDownloadTheFileToSD, but writes through openFileOutput into the app files
     * directory and counts bytes itself, e.g. three full reads give 3072.
     */
    final void doDownloadTheFileToROM(String filepath, String urlStr) throws Exception {
        if (!URLUtil.isNetworkUrl(urlStr)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
        } else {
            AppLogger.getInstance().debug(TAG, "doDownloadTheFileToROM");
            URL url = new URL(urlStr);
            URLConnection urlConn = null;
            if (!(url instanceof URL)) {
                urlConn = NBSInstrumentation.openConnection(url.openConnection());
            } else {
                urlConn = HttpInstrumentation.openConnection(url);
            }
            urlConn.setDoInput(true);
            urlConn.connect();
            InputStream is = urlConn.getInputStream();
            totalLength = urlConn.getContentLength();
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File fmk = new File(filepath);
                if (!fmk.exists()) {
                    fmk.mkdirs();
                }

                FileOutputStream fos = null;
                try {
                fos = activity.openFileOutput(sFileName,
                        Context.MODE_WORLD_READABLE);


                currentLength = 0;
                byte[] buf = new byte[1024];
                int ch = -1;
                long timestart = System.currentTimeMillis();
                while ((ch = is.read(buf)) > 0) {
                    fos.write(buf, 0, ch);
                    currentLength += ch;
                    if (System.currentTimeMillis() - timestart > 1000) {
                        timestart = System.currentTimeMillis();
                        handler.sendMessage(handler.obtainMessage(SUCCESS));
                    }
                }
                } finally {
                try {
                    is.close();
                } catch (Exception ex) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                }
                }
                handler.sendEmptyMessage(DOWN_Complete);
            }
        }
    }

    //android安装Apk
    private void openFile(File f) {
        // Starts the installer directly with a raw file URI, without the FileProvider handling
        // that the completion notification uses.
        Intent fileIntent = new Intent();
        fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fileIntent.setAction(android.content.Intent.ACTION_VIEW);

        String type = getAPKMIMEType(f);

        fileIntent.putExtra("loadapk", "loadapk");
        fileIntent.setDataAndType(Uri.fromFile(f), type);
        activity.startActivity(fileIntent);
    }

    //删除文件

    public void delFile(String fileName) {
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the APK MIME type for any file, so the view intent is always typed as an Android
     * package.
     */
    private String getAPKMIMEType(File f) {
        String type = "";


        type = "application/vnd.android.package-archive";
        return type;
    }

    /**
     * 判断网络是否可用
     *
     * @param context Context对象
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true only for an active network that reports connected; a null manager or any
        // exception yields false.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Only writes the message to the debug log; no dialog or toast is shown, so handler error
     * codes are visible only in logs.
     */
    public void showTipsDialog(String msg) {
        AppLogger.getInstance().debug(TAG, msg);
    }
}
