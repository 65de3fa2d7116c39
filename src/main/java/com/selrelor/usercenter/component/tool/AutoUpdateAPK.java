/*
 * Downloads an APK from a URL on a worker thread and hands it to the system package installer.
 * Progress and errors are reported through a Handler that runs on the thread that built this
 * object. doAutoUpdate checks connectivity, then downloadTheFile starts a thread that streams the
 * file into the public Downloads folder. Below Android 7, an exception there makes it retry into
 * the app's files folder. Both download paths fill the shared fields totalLength, currentLength
 * and currentTempFilePath, and post message codes that the handler turns into progress text, a
 * tips dialog, or a started installer and a finished activity.
 */
package com.selrelor.usercenter.component.tool;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumeisdk.AppConstants;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.ui.dialog.SelreLorDialog;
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
public class AutoUpdateAPK {

    private final String TAG = "AutoUpdateAPK";

    public Activity activity = null;

    public String strAPKURL;

    /**
     * Last path segment of the URL. It is set before the worker thread starts and is used both to
     * build currentTempFilePath and as the name passed to openFileOutput.
     */
    private String sFileName = "";
    /**
     * Folder, ending in '/', that the current attempt writes into; it switches from public
     * Downloads to the app files folder on the fallback.
     */
    private String cacheFilePath;

    /**
     * Full path of the file being written; the handler reads it on DOWN_Complete, so it must match
     * where the active download method wrote.
     */
    private String currentTempFilePath = "";

    /**
     * Shared by the worker thread and the handler. totalLength is the server's content length and
     * is checked to be at least 1 before any progress message is posted, so the handler never
     * divides by zero.
     */
    private long totalLength;
    private long currentLength;

    /**
     * Message codes for the handler; SUCCESS is posted once per chunk read, as a progress tick,
     * not only at the end.
     */
    private final int SUCCESS = 1;
    private final int FAILURE = 2;
    private final int NET_NotAvailable = 4;
    private final int NET_NotWorkUrl = 5;
    private final int FILE_LengthInvalid = 6;

    private final int Activity_Finish = 7;
    private final int DOWN_Complete = 8;

    private ProgressBar pbProgressBar;
    private TextView tvProgressNum;

    public AutoUpdateAPK(Activity activity, ProgressBar pbProgressBar, TextView tvProgressNum,
            String strAPKURL) {
        this.activity = activity;
        this.pbProgressBar = pbProgressBar;
        this.tvProgressNum = tvProgressNum;
        this.strAPKURL = strAPKURL;
        // Initial value only; downloadTheFile recomputes it on the worker thread before each
        // attempt.
        cacheFilePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + "/";
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object. That must be the UI thread, because handleMessage touches views and
     * dialogs.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                // Percent uses long arithmetic: 512000 of 1024000 bytes gives 51200000 / 1024000 =
                // 50, and the text reads '50%  500.00KB/1000.00KB'.
                pbProgressBar.setProgress((int) ((currentLength * 100) / totalLength));
                tvProgressNum.setText(((currentLength * 100) / totalLength) + "%" + "  " + String
                        .format("%1$04.2f", currentLength / 1024f) + "KB" + "/" + String
                        .format("%1$04.2f", totalLength / 1024f) + "KB");
            } else if (msg.what == FAILURE) {
                // Error dialogs are shown only while the activity is alive, and the dialog's
                // button then finishes the activity.
                if (!activity.isFinishing()) {
                    showTipsDialog("下载安装包异常？");
                    return;
                }
            } else if (msg.what == NET_NotAvailable) {
                if (!activity.isFinishing()) {
                    showTipsDialog("网络不可用,请检查网络连接!");
                    return;
                }
            } else if (msg.what == NET_NotWorkUrl) {
                if (!activity.isFinishing()) {
                    showTipsDialog("非合法有效的apk下载地址!");
                }
                return;
            } else if (msg.what == FILE_LengthInvalid) {
                if (!activity.isFinishing()) {
                    showTipsDialog("服 务器回应的apk文件长度小于或等于0不合法!");
                    return;
                }
            } else if (msg.what == Activity_Finish) {
                activity.finish();
            } else if (msg.what == DOWN_Complete) {
                // Points at whichever folder the successful attempt wrote into, Downloads or the
                // files folder.
                File myTempFile = new File(currentTempFilePath);
                openFile(myTempFile);
                // The activity ends right after the installer intent is started.
                activity.finish();
            }
        }
    };

    /**
     * Entry point, called with the activity alive; without a network only the NET_NotAvailable
     * dialog appears and nothing is downloaded.
     */
    public void doAutoUpdate() {
        if (!isNetworkAvailable(activity)) {
            handler.sendEmptyMessage(NET_NotAvailable);
        } else {
            downloadTheFile(strAPKURL);
        }
    }

    private void downloadTheFile(final String sApkUrl) {
        sFileName = sApkUrl.substring(sApkUrl.lastIndexOf("/") + 1, sApkUrl.length());
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    boolean isSDCardAvailable = false;

                    try {
                        // First attempt writes to the public Downloads folder, after deleting any
                        // earlier file at the target path.
                        cacheFilePath = Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .getAbsolutePath() + "/";
                        currentTempFilePath = cacheFilePath + sFileName;
                        delFile(currentTempFilePath);
                        doDownloadTheFileToSD(sApkUrl);
                        // Also reached when doDownloadTheFileToSD returns early after posting
                        // NET_NotWorkUrl or FILE_LengthInvalid, so those cases never trigger the
                        // fallback.
                        isSDCardAvailable = true;
                    } catch (Exception e) {
                        isSDCardAvailable = false;
                        LogManager.getInstance().logError(TAG, e.getMessage());
                    }
                    // Only an exception leads past this point, and only below Android 7; from
                    // Android 7 on, a failed first attempt ends with the FAILURE dialog.
                    if (isSDCardAvailable || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (!isSDCardAvailable && !activity.isFinishing()) {
                            handler.sendEmptyMessage(FAILURE);
                        }
                        return;
                    }
                    try {
                        // getFilesDir is where openFileOutput in doDownloadTheFileToROM puts
                        // sFileName, so currentTempFilePath matches the written file.
                        cacheFilePath = activity.getFilesDir().getAbsolutePath() + "/";
                        currentTempFilePath = cacheFilePath + sFileName;
                        delFile(currentTempFilePath);
                        doDownloadTheFileToROM(sApkUrl);
                    } catch (Exception e2) {
                        if (!activity.isFinishing()) {
                            handler.sendEmptyMessage(FAILURE);
                        }
                        LogManager.getInstance().logError(TAG, e2.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            // Catches only failures to create or start the thread; exceptions inside run are
            // handled there.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as doDownloadTheFileToSD, but it writes through openFileOutput into the app files
     * folder and counts bytes itself. Exceptions propagate to the caller, which reports FAILURE.
     */
    private void doDownloadTheFileToROM(String sApkUrl) throws Exception {
        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
            return;
        }
        InputStream is = null;
        URL myURL = new URL(sApkUrl);
        URLConnection conn = NBSInstrumentation
                .openConnection(!(myURL instanceof URL) ?
                        myURL.openConnection() :
                        HttpInstrumentation.openConnection(myURL));
        conn.setDoInput(true);
        conn.connect();
        is = conn.getInputStream();
        // getContentLength gives -1 when the server sends no length, which the check below rejects
        // like an empty file.
        totalLength = conn.getContentLength();
        FileOutputStream fos = null;
        // One finally closes the streams on every exit, including the invalid-length return and an
        // exception while opening the output file.
        try {
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
                return;
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            File path = new File(cacheFilePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            // from Android 7 a world-readable file is refused: the FileProvider lends the installer the private one
            fos = activity.openFileOutput(sFileName, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Context.MODE_PRIVATE : Context.MODE_WORLD_READABLE);
            // Reset because the counter field may hold a value from the earlier attempt.
            currentLength = 0;
            byte buf[] = new byte[1024];
            int numread;
            // Reads up to 1 KB at a time until read returns -1 at end of stream, posting a
            // progress message per chunk.
            while ((numread = is.read(buf)) > 0) {
                fos.write(buf, 0, numread);
                currentLength += numread;
                handler.sendMessage(handler.obtainMessage(SUCCESS));
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached only after the whole stream was copied without exception; the early return above
        // skips it.
        handler.sendEmptyMessage(DOWN_Complete);
    }

    /**
     * Writes straight to currentTempFilePath with a FileOutputStream, which creates or truncates
     * the file; the parent folder is created first if missing.
     */
    private void doDownloadTheFileToSD(String sApkUrl) throws Exception {
        if (!URLUtil.isNetworkUrl(sApkUrl)) {
            handler.sendEmptyMessage(NET_NotWorkUrl);
            return;
        }
        InputStream is = null;
        URL myURL = new URL(sApkUrl);
        URLConnection conn = NBSInstrumentation
                .openConnection(!(myURL instanceof URL) ?
                        myURL.openConnection() :
                        HttpInstrumentation.openConnection(myURL));
        conn.setDoInput(true);
        conn.connect();
        is = conn.getInputStream();
        totalLength = conn.getContentLength();
        FileOutputStream fos = null;
        // One finally closes the streams on every exit, including the invalid-length return and an
        // exception while opening the output file.
        try {
            if (totalLength < 1) {
                handler.sendEmptyMessage(FILE_LengthInvalid);
                return;
            }
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            File path = new File(cacheFilePath);
            if (!path.exists()) {
                path.mkdirs();
            }
            File myTempFile = new File(currentTempFilePath);
            fos = new FileOutputStream(myTempFile);
            byte buf[] = new byte[1024];
            int numread;
            while ((numread = is.read(buf)) > 0) {
                fos.write(buf, 0, numread);
                // The file's size on disk equals the bytes written so far, since FileOutputStream
                // writes without buffering.
                currentLength = myTempFile.length();
                handler.sendMessage(handler.obtainMessage(SUCCESS));
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        handler.sendEmptyMessage(DOWN_Complete);
    }

    private void openFile(File f) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = getAPKMIMEType(f);
        intent.putExtra("loadapk", "loadapk");
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus '.fileprovider'; getUriForFile throws if no
            // provider with that authority covers the file's folder.
            data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", f);
        } else {
            data = Uri.fromFile(f);
        }
        intent.setDataAndType(data, type);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when the path does not exist; the result of delete is ignored.
     */
    public void delFile(String sFileFullPath) {
        File myFile = new File(sFileFullPath);
        if (myFile.exists()) {
            myFile.delete();
        }
    }

    /**
     * Returns the APK MIME type for any file; the argument is not read.
     */
    private String getAPKMIMEType(File f) {
        return "application/vnd.android.package-archive";
    }

    /**
     * If ACCESS_NETWORK_STATE is not granted this reports no network, so doAutoUpdate shows the
     * network dialog.
     */
    public boolean isNetworkAvailable(Context ctx) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    /**
     * Single-button dialog whose button finishes the activity, so every error shown this way ends
     * the screen once it is confirmed.
     */
    public void showTipsDialog(String sMessage) {
        SelreLorDialog selreLorDialog = new SelreLorDialog(activity, AppConstants.tipTitle, sMessage, "确定",
                new SelreLorDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        activity.finish();
                    }
                }, null, null);
        selreLorDialog.show();
    }
}
