package com.jm.android.selrelor.service;

import android.Manifest;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.selrelor.address.AddressDatabase;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.jumeisdk.LogManager;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.albetor.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@Instrumented
@NBSInstrumented
public class DownloadAddressDbService extends IntentService {

    private final String TAG = "DownloadAddressDbService";

    public Context context = null;

    // address db 存放的路径
    String fileName = "";
    String filePath = "";

    // 记录已经下载的文件大小
    long downloadedBytes;
    // 记录文件的总大小
    long totalBytes;
    // 进度消息
    private final int MSG_PROGRESS = 1;
    // 失败消息
    private final int MSG_FAILURE = 2;
    // 网络不可用
    private final int MSG_NO_NETWORK = 4;
    private final int MSG_BAD_URL = 5;
    private final int MSG_INVALID_LENGTH = 6;
    private final int MSG_ACTIVITY_FINISH = 7;
    private final int MSG_COMPLETE = 8;
    private final int MSG_DOWNLOAD_FAILED = 8;

    // 在服务中立即开始下载
    private boolean downloadNow = false;

    /**
     * 数据文件的md5校验码
     */
    private String md5 = "";

    // 数据文件版本的时间戳
    private String latestTs = "";

    public DownloadAddressDbService() {
        super("");
    }

    final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PROGRESS) {
                LogManager.getInstance().logDebug(TAG, "下载进度=" + (int) ((downloadedBytes * 100) / totalBytes));
                // 下载进度
                LogManager.getInstance().logDebug(
                        TAG,
                        "完成大小=" + ((downloadedBytes * 100) / totalBytes)
                                + "%  "
                                + String.format("%1$04.2f", downloadedBytes / 1024f) + "KB/"
                                + String.format("%1$04.2f", totalBytes / 1024f) + "KB");
                LogManager.getInstance().logDebug(TAG, "SUCCESS");
            } else if (msg.what == MSG_FAILURE) {
                LogManager.getInstance().logDebug(TAG, "FAILURE");
            } else if (msg.what == MSG_NO_NETWORK) {
                LogManager.getInstance().logDebug(TAG, "NET_NotAvailable");
            } else if (msg.what == MSG_BAD_URL) {
                LogManager.getInstance().logDebug(TAG, "NET_NotWorkUrl");
            } else if (msg.what == MSG_INVALID_LENGTH) {
                LogManager.getInstance().logDebug(TAG, "FILE_LengthInvalid");
            } else if (msg.what == MSG_ACTIVITY_FINISH) {
                LogManager.getInstance().logDebug(TAG, "Activity_Finish");
            } else if (msg.what == MSG_COMPLETE) {
                LogManager.getInstance().logDebug(TAG, "DOWN_Complete");
            } else if (msg.what == MSG_DOWNLOAD_FAILED) {
                LogManager.getInstance().logDebug(TAG, "DOWN_Fialed");
            }
        }
    };

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            downloadNow = intent.getBooleanExtra("FLAG_DOWNLOAD_NOW", false);
        }

        if (!downloadNow) {

            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        context = this.getApplicationContext();

        if (intent != null) {
            String url = intent.getStringExtra("url");
            md5 = intent.getStringExtra("md5");
            latestTs = intent.getStringExtra("latest_ts");
            if (url != null && !url.equals("null") && !url.equals("")) {
                startDownload(url);
            }
        }
    }

    /**
     * 开始下载，网络不可用时不下载
     */
    public void startDownload(String url) {
        if (!isNetworkAvailable(context)) {
            uiHandler.sendEmptyMessage(MSG_NO_NETWORK);
        } else {
            this.downloadInBackground(url);
        }
    }

    /**
     * 正在后台下载...
     */
    private void downloadInBackground(final String url) {
        LogManager.getInstance().logDebug(TAG, "开始下载，下载地址=" + url);
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();
        } else {
            // 从路径中获取文件名称
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());

            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean bOK;

                        try {
                            // 先尝试下载到 SD 卡
                            String cacheFilePath = Environment.getExternalStorageDirectory()
                                    + "/selrelor/db/";
                            filePath = cacheFilePath + fileName;
                            deleteIfExists(filePath);
                            bOK = true;
                            downloadToSdCard(cacheFilePath, url);
                        } catch (Exception e) {
                            bOK = false;

                            // 记录日志
                            LogManager.getInstance().logError(TAG, e.getMessage());
                        }

                        if (!bOK) {
                            try {
                                // SD 卡失败时改为下载到应用内部存储
                                String cacheFilePath = context.getFilesDir().getAbsolutePath()
                                        + "/";
                                filePath = cacheFilePath + fileName;
                                deleteIfExists(filePath);

                                downloadToRom(cacheFilePath, url);
                            } catch (Exception e) {
                                uiHandler.sendEmptyMessage(MSG_FAILURE);

                                // 记录日志
                                LogManager.getInstance().logError(TAG, e.getMessage());
                            }
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 下载文件到 SD 卡，校验 md5 后解压并更新 database
     */
    void downloadToSdCard(String cacheDir, String apkUrl) throws Exception {
        if (URLUtil.isNetworkUrl(apkUrl) == false) {
            uiHandler.sendEmptyMessage(MSG_BAD_URL);
        } else {
            // 记录日志
            LogManager.getInstance().logDebug(TAG, "doDownloadTheFileToSD");

            URL myURL = new URL(apkUrl);
            URLConnection conn = NBSInstrumentation.openConnection((!(myURL instanceof URL) ? myURL.openConnection() : HttpInstrumentation.openConnection(myURL)));
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            this.totalBytes = conn.getContentLength();
            // 无效的文件，不去下载
            if (this.totalBytes < 1) {
                if (is != null) {
                    is.close();
                }

                uiHandler.sendEmptyMessage(MSG_INVALID_LENGTH);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File path = new File(cacheDir);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // 把数据存入路径+文件名
                File myTempFile = new File(this.filePath);
                FileOutputStream fos = new FileOutputStream(myTempFile);
                try {
                byte buf[] = new byte[1024];
                int numread;
                long currentTime = System.currentTimeMillis();
                do {
                    numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                    this.downloadedBytes = myTempFile.length();

                    if (System.currentTimeMillis() - currentTime > 1000) {
                        currentTime = System.currentTimeMillis();
                        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS));
                    }
                } while (true);
                } finally {
                try {
                    is.close();
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                }

                String fileMD5String = FileMd5Util.getFileMd5(myTempFile);
                LogManager.getInstance().logDebug(TAG, "doDownloadTheFileToSD..." + "fileMD5String = " + fileMD5String);
                if (fileMD5String.equals(md5)) {
                    uiHandler.sendEmptyMessage(MSG_COMPLETE);

                    File file = unzipToSdCard(cacheDir, myTempFile);

                    // 更新 database
                    if (file != null) {
                        AddressDatabase.getInstance(context).updateDatabaseFromFile(context, file, latestTs);
                    }
                    return;
                }
                uiHandler.sendEmptyMessage(MSG_COMPLETE);
            }
        }
    }

    /**
     * 解压缩文件到 SD 卡
     */
    private File unzipToSdCard(String cacheDir, File myTempFile) throws FileNotFoundException {
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(myTempFile));// 输入源zip路径
        BufferedInputStream Bin = new BufferedInputStream(Zin);
        File file = null;
        FileOutputStream out = null;
        try {
            while (true) {
                ZipEntry entry = Zin.getNextEntry();
                if (entry == null) {
                    break;
                }
                if (!entry.isDirectory()) {
                    File target = new File(cacheDir, entry.getName());
                    String basePath = new File(cacheDir).getCanonicalPath() + File.separator;
                    if (!target.getCanonicalPath().startsWith(basePath)) {
                        continue;
                    }
                    file = target;
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                    }
                    if (out != null) {
                        out.close();
                    }
                    out = new FileOutputStream(file);
                    int len;
                    byte[] buf = new byte[1024];
                    while ((len = Bin.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    System.out.println(file + "解压成功");
                } else {
                    continue;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                Bin.close();
                Zin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 下载文件到rom
     */
    void downloadToRom(String cacheDir, String apkUrl) throws Exception {
        if (URLUtil.isNetworkUrl(apkUrl) == false) {
            uiHandler.sendEmptyMessage(MSG_BAD_URL);
        } else {
            // 记录日志
            LogManager.getInstance().logDebug(TAG, "doDownloadTheFileToROM");

            URL myURL = new URL(apkUrl);
            URLConnection conn = NBSInstrumentation.openConnection((!(myURL instanceof URL) ? myURL.openConnection() : HttpInstrumentation.openConnection(myURL)));
            conn.setDoInput(true);
            conn.connect();

            InputStream is = conn.getInputStream();
            this.totalBytes = conn.getContentLength();
            // 无效的文件，不去下载
            if (this.totalBytes < 1) {
                if (is != null) {
                    is.close();
                }
                uiHandler.sendEmptyMessage(MSG_INVALID_LENGTH);
            } else {
                if (is == null) {
                    throw new RuntimeException("stream is null");
                }
                File path = new File(cacheDir);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // 把数据存入路径+文件名
                File myTempFile = new File(this.filePath);
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                try {
                this.downloadedBytes = 0;
                byte buf[] = new byte[1024];
                int numread;
                long currentTime = System.currentTimeMillis();
                do {
                    numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                    this.downloadedBytes += numread;

                    if (System.currentTimeMillis() - currentTime > 1000) {
                        currentTime = System.currentTimeMillis();
                        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PROGRESS));
                    }
                } while (true);
                } finally {
                try {
                    is.close();
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                }

                String fileMD5String = FileMd5Util.getFileMd5(myTempFile);
                LogManager.getInstance().logDebug(TAG, "doDownloadTheFileToROM ..." + "fileMD5String = " + fileMD5String);
                if (fileMD5String.equals(md5)) {
                    uiHandler.sendEmptyMessage(MSG_COMPLETE);

                    FileInputStream fileInputStream = openUnzippedFromRom(context);

                    AddressDatabase.getInstance(context).updateDatabase(context, fileInputStream, latestTs);
                    return;
                }
                uiHandler.sendEmptyMessage(MSG_COMPLETE);

            }
        }
    }

    private FileInputStream openUnzippedFromRom(Context context) throws FileNotFoundException {
        FileInputStream fileInputStream = context.openFileInput(fileName);

        ZipInputStream Zin = new ZipInputStream(fileInputStream);// 输入源zip路径
        BufferedInputStream Bin = new BufferedInputStream(Zin);
        FileOutputStream out = null;

        String entryName = "";
        try {
            while (true) {
                ZipEntry entry = Zin.getNextEntry();
                if (entry == null) {
                    break;
                }
                if (!entry.isDirectory()) {
                    entryName = entry.getName();
                    // create the new file
                    if (out != null) {
                        out.close();
                    }
                    out = context.openFileOutput(entryName,
                            Context.MODE_PRIVATE);
                    // write file content
                    int len;
                    byte[] buf = new byte[1024];
                    while ((len = Bin.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    System.out.println("解压成功");
                } else {
                    continue;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new FileNotFoundException(e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                Bin.close();
                Zin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return context.openFileInput(entryName);
    }

    public void deleteIfExists(String sFileFullPath) {
        File myFile = new File(sFileFullPath);
        if (myFile.exists()) {
            myFile.delete();
        }
    }

    /**
     * 检查网络是否连接
     *
     * @return true表示网络可用，false表示网络不可用
     */
    public boolean isNetworkAvailable(Context ctx) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return (info != null && info.isConnected());
        }
        return false;
    }
}
