/*
 * Downloads one React Native module zip, checks it and unpacks it into that module's cache folder.
 * run() prepares cacheRoot/moduleName, empties any old contents and enqueues an asynchronous
 * OkHttp request with this object as the callback, so the remaining work happens later in
 * onResponse or onFailure on the client's thread. moduleDir is set in run() and read by those
 * callbacks and helpers. On success the zip is checked against the module sign and unzipped in
 * place, its version and sign are stored in the react_module preferences that ReactModuleManager
 * reads, and the module host is switched.
 */
package com.jm.android.selrelor.react.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.jm.rn.utils.EventUtil;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.util.ZipUtils;
import com.jm.android.selrelor.digest.Md5Util;
import com.jm.android.selrelor.react.config.ReactConfigHelper;
import com.jm.android.selrelor.tools.ChannelUtil2;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;
import com.albetor.sdk.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.OkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Instrumented
@NBSInstrumented
public class ReactDownloadThread extends Thread implements Callback {

    //文件夹 host +module
    private File moduleDir;

    private final Context context;
    /**
     * Supplies the module name, URL, version and sign, plus the file name the zip is saved under.
     */
    private final ModuleDownloadItem task;
    private final OkHttpClient httpClient;

    public ReactDownloadThread(Context context, OkHttpClient httpClient, ModuleDownloadItem task) {
        this.context = context;
        this.httpClient = httpClient;
        this.task = task;
    }

    @Override
    public void run() {
        // The cache root has to exist before the module folder can be made, because
        // createDirectory uses mkdir, which creates only the last level of a path.
        File hostDir = new File(ReactModuleManager.cacheRoot);
        if (!hostDir.exists()) {
            createDirectory(hostDir);
        }
        // With no module name nothing is downloaded and moduleDir stays null.
        if (!TextUtils.isEmpty(task.module.moduleName)) {
            moduleDir = new File(hostDir, task.module.moduleName);
            if (!moduleDir.exists()) {
                createDirectory(moduleDir);
            } else {
                //清空文件夹的缓存
                SelrelorLogManager.getInstance().debug("ReactNativeTag.", "删除（" + task.module.moduleName + "）文件夹缓存文件");
                // Old contents are removed before downloading so stale bundle files cannot mix
                // with the new ones; a failed delete is only reported as an error event, and the
                // download still goes ahead.
                File files = moduleDir;
                /**删除文件夹内的文件*/
                File[] fileArray = files.listFiles();
                if (fileArray != null) {
                    for (File tFile : fileArray) {
                        boolean result = ChannelUtil2.deleteFile(tFile);
                        if (!result) {
                            EventUtil.onErrorEvent(context, "0x00010001");
                        }
                    }
                }

            }
            SelrelorLogManager.getInstance().debug("ReactNativeTag.", "ReactDownloadService startDownload");

            try {
                Request req = new Request.Builder()
                        .url(task.module.url)
                        .build();
                Call call = !(this.httpClient instanceof OkHttpClient)
                        ? (!(this.httpClient instanceof OkHttpClient) ? httpClient.newCall(req) : OkHttp3Instrumentation.newCall(this.httpClient, req))
                        : NBSOkHttp3Instrumentation.newCall(this.httpClient, req);
                // enqueue returns at once, so the thread ends here and the result arrives later in
                // onResponse or onFailure.
                call.enqueue(this);
            } catch (Exception exception) {
                // Request.Builder rejects a null URL with NullPointerException and a malformed one
                // with IllegalArgumentException; both are only logged, and neither callback runs.
                if (exception instanceof NullPointerException) {
                    SelrelorLogManager.getInstance().error("ReactNativeTag.", "module url is null");
                } else if (exception instanceof IllegalArgumentException) {
                    SelrelorLogManager.getInstance().error("ReactNativeTag.", "unexpected url: " + task.module.url);
                }

            }
        }
    }

    private void createDirectory(File file) {
        // mkdir also returns false when a parent folder is missing; that case is reported in the
        // same way, and the caller carries on either way.
        boolean result = file.mkdir();
        if (!result) {
            EventUtil.onErrorEvent(SelreLorApplication.appContext, "0x00010000");
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure then writes false under is_open_reactnative in the settings store, and
        // sends an error event only if the task names a module.
        SelrelorLogManager.getInstance().warn("ReactNativeTag.", "config file download fail");
        e.printStackTrace();
        //下载失败，关闭Rn配置
        new SettingsStore(SelreLorApplication.appContext).open(JmSettingConfig.DB_NAME.SELRELOR)
                .putBoolean("is_open_reactnative", false);
        if (task != null && task.module != null && !TextUtils.isEmpty(task.module.moduleName)) {
            EventUtil.onErrorEvent(context, "0x00010002");
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean isSuccessful = false;
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        SelrelorLogManager.getInstance().debug("ReactNativeTag.", "ReactDownloadService onResponse, " + moduleDir);
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            if (moduleDir != null) {
                //先删除文件
                File existFile = new File(moduleDir, task.fileName);
                // Any earlier zip with the final name is deleted first, so only the new download
                // ends up under that name.
                if (existFile.exists()) {
                    boolean isDeleted = existFile.delete();
                    if (!isDeleted) {
                        EventUtil.onErrorEvent(context, "0x00010001");
                    }
                }
                // The body is written in 2048-byte chunks to a .tmp file and renamed only once it
                // has been fully written, so a partial download never sits under the name that
                // unzipFile and ReactModuleManager check.
                File saveFile = new File(moduleDir, task.fileName + ".tmp");
                fos = new FileOutputStream(saveFile);
                long sum = 0;
                int percent = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    percent = (int) (sum * 1.0f / total * 100);
                }
                fos.flush();

                // 下载完成，读取文件的MD5值，比较
                File newSaveFile = new File(moduleDir, task.fileName);
                boolean isRename = saveFile.renameTo(newSaveFile);
                Log.e("ReactNativeTag.", "download success rename:" + isRename + ", name:" + task.fileName);

                // Preferences and host are updated only after both the MD5 check and the unzip
                // succeed, so a bad download never records its version as installed.
                isSuccessful = unzipFile();
                if (isSuccessful) {
                    cacheModuleInfo();
                    //解压成功后切换新的地址
                    ReactConfigHelper.updateNativeHost2(task.module.moduleName);
                    SelrelorLogManager.getInstance().debug("ReactNativeTag.", "ReactDownloadService -> unZipFile success (" + task.fileName + ")");
                }
            }
        } catch (Exception e) {
            // Any exception, including a read or write error, clears the module folder and reports
            // a download error; the streams are closed in finally either way.
            e.printStackTrace();
            SelrelorLogManager.getInstance().debug("ReactNativeTag.", "ReactDownloadService -> download fail (" + task.fileName + ")");
            deleteModuleFiles();
            EventUtil.onErrorEvent(context, "0x00010002");
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 解压文件
     *
     */
    private boolean unzipFile() {
        boolean isSuccessful = false;
        // With no file name there is nothing to check, so the unzip counts as failed.
        if (TextUtils.isEmpty(task.fileName)) {
            SelrelorLogManager.getInstance().warn("ReactNativeTag.", "ReactDownloadService -> unZipFile , mZipName is null");
            return isSuccessful;
        }
        try {
            File file = new File(moduleDir, task.fileName);
            String curFileMD5 = Md5Util.fileMd5(file.getAbsolutePath());
            SelrelorLogManager.getInstance().debug("ReactNativeTag.", "(" + task.fileName + ") 下载zip的MD5:" + curFileMD5 + " , API sign MD5:" + task.module.sign);
            // The comparison ignores case, so an upper-case sign still matches a lower-case digest
            // of the same bytes.
            if (curFileMD5.equalsIgnoreCase(task.module.sign)) {
                ZipUtils.unzip(new File(moduleDir, task.fileName), moduleDir.getAbsolutePath());
                isSuccessful = true;
            } else {
                // A mismatch removes everything in the folder, zip included, so
                // ReactModuleManager's next path check finds no file and asks for a new download.
                deleteModuleFiles();
                isSuccessful = false;
                EventUtil.onErrorEvent(context, "0x00010003");
            }
        } catch (IOException e) {
            SelrelorLogManager.getInstance().warn("ReactNativeTag.", "ReactDownloadService -> unZipFile fail");
            deleteModuleFiles();
            isSuccessful = false;
            e.printStackTrace();
            EventUtil.onErrorEvent(context, "0x00010004");
        }
        return isSuccessful;
    }

    /**
     * 删除module文件夹内的文件
     */
    private void deleteModuleFiles() {
        if (moduleDir == null) return;

        File files = moduleDir;
        File[] fileArray = files.listFiles();
        if (fileArray != null) {
            for (File tFile : fileArray) {
                ChannelUtil2.deleteFile(tFile);
            }
            if (task != null) {
                SelrelorLogManager.getInstance().debug("ReactNativeTag.", "ReactDownloadService -> zip delete (" + task.fileName + ")");
            }
        }
    }

    /**
     * @Description:保存模块信息
     */
    private void cacheModuleInfo() {
        if (task.module == null) {
            SelrelorLogManager.getInstance().warn("ReactNativeTag.", " cacheModule fail");
            return;
        }
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("react_module", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // The version is stored under the module name and the MD5 under the module name plus sign;
        // ReactModuleManager reads these same keys to decide on the next download.
        edit.putString(task.module.moduleName, task.module.version);
        edit.putString(task.module.moduleName + "sign", task.module.sign);
        // apply writes asynchronously: the values are visible in this process at once but reach
        // disk later.
        edit.apply();
        SelrelorLogManager.getInstance().debug("ReactNativeTag.", "Successfully save the " + task.module.moduleName + " info to local");
    }
}
