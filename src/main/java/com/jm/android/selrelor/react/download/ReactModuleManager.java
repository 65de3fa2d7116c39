package com.jm.android.selrelor.react.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.android.jm.rn.utils.EventUtil;
import com.jm.android.selrelor.baselib.tools.ZipUtils;
import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.tools.ChannelUtil2;
import com.jm.android.selrelor.baselib.tools.FileLogger;

import java.io.File;
import java.io.IOException;

/**
 * react  module 下载的管理
 */

public class ReactModuleManager {

    //ReactNative的缓存根目录
    public static final String cacheRoot = ChannelUtil2.getCachePath("react");

    private static Context appContext;


    public ReactModuleManager(Context context) {
        appContext = context;
        if (null != context) {
            preferences = context.getSharedPreferences("react_module", Context.MODE_PRIVATE);
        }
    }

    /**
     * 请求模块的下载
     */
    public void requestModule(ReactDownloadTask downloadTask) {
        if (downloadTask == null || appContext == null) {
            return;
        }
        if (needsDownload(downloadTask)) {
            ReactDownloadService.startDownload(appContext, downloadTask);
        } else {
            FileLogger.warn("ReactNativeTag.", "不需要下载（" + downloadTask.getModule().moduleName + ")");
        }
    }


    /**
     * 本地bundle是否需要下载
     */
    private boolean needsDownload(ReactDownloadTask downloadTask) {
        if (!checkLocalFiles(downloadTask) || checkUpgrade(downloadTask) || !verifySign(downloadTask) || !checkUnzipped(downloadTask)) {
            return true;
        }
        return false;
    }

    /**
     * 检测本地文件是否存在。
     * 可以视为以下 场景。
     * <p>
     * 场景一：
     * 1、应用安装后第一次启动，本地文件肯定是空的。
     * 2、用户手动删除文件。
     * .......
     */
    private boolean checkLocalFiles(ReactDownloadTask downloadTask) {
        boolean isExists;
        Pair<Boolean, File> hostPair = checkPathExists(null, cacheRoot, "host folder not Exists (" + cacheRoot + ")");
        isExists = hostPair.first;
        if (isExists) {
            String module = downloadTask.getModule().moduleName;
            Pair<Boolean, File> modulePair = checkPathExists(hostPair.second, module, "module folder not Exists (" + module + ")");
            isExists = modulePair.first;
            if (isExists) {
                Pair<Boolean, File> fileNamePair = checkPathExists(modulePair.second, downloadTask.getFileName(), "module file not Exists (" + downloadTask.getFileName() + ")");
                isExists = fileNamePair.first;
            }
        }
        if (isExists) {
            cacheVersionInfo(downloadTask);
        }
        FileLogger.debug("ReactNativeTag.", "file isExists -> " + isExists + " (" + downloadTask.getModule().moduleName + ")");
        return isExists;
    }

    /**
     * 检测路径(文件或文件夹是否存在)
     *
     * @param father 父目录，可为null
     * @param path   等待检测的路径
     * @param tips   打印的提示
     * @return Pair.first返回是否存在，Pair.second返回检测的文件目录{@link File}
     */
    private Pair<Boolean, File> checkPathExists(File father, String path, String tips) {
        File checkFile;
        if (father == null) {
            checkFile = new File(path);
        } else {
            checkFile = new File(father, path);
        }
        boolean exists = checkFile.exists();

        if (!exists) {
            FileLogger.debug("ReactNativeTag.", tips);
        }
        return new Pair<>(exists, checkFile);
    }

    /**
     * 缓存版本号和签名信息
     */
    private void cacheVersionInfo(ReactDownloadTask downloadTask) {
        //本地的文件都存在时，本地缓存信息为空则从api重新缓存到本地
        ReactConfigBean.Module module = downloadTask.getModule();
        if (module == null) {
            return;
        }
        String localVersion = preferences.getString(module.moduleName, "");
        String localSign = preferences.getString(module.moduleName + "sign", "");
        if (TextUtils.isEmpty(localVersion) || TextUtils.isEmpty(localSign)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(module.moduleName, module.version);
            edit.putString(module.moduleName + "sign", module.sign);
            edit.apply();
            FileLogger.debug("ReactNativeTag.", "(" + module.moduleName + ") sp 被清空，重新缓存到本地");
        } else {
            FileLogger.debug("ReactNativeTag.", "(" + module.moduleName + ") sp数据正常");
        }
    }


    private SharedPreferences preferences = null;

    /**
     * 检测是否需要更新
     *
     * @return true 需要更新，下载最新的资源文件
     * false 不需要更新 （无须下载）
     */
    private boolean checkUpgrade(ReactDownloadTask downloadTask) {
        String localVersion = "";
        boolean isUpgrade;
        ReactConfigBean.Module module = downloadTask.getModule();
        if (module == null) {
            return false;
        }
        if (preferences != null) {
            localVersion = preferences.getString(module.moduleName, "");
            isUpgrade = !localVersion.equalsIgnoreCase(module.version);
        } else {
            isUpgrade = false;
        }
        FileLogger.debug("ReactNativeTag.", "isUpgrade : " + isUpgrade + " (local version: " + localVersion + " , api version: " + module.version + ")");
        return isUpgrade;
    }

    /**
     * 检测本地的MD5是否跟API返回的MD5一致，
     * <p>
     * <p>
     * MD5相等，无需下载，本地一致。
     * MD5不相等，需要重新下载
     *
     * @return true 相等
     * false 不相等
     */
    private boolean verifySign(ReactDownloadTask downloadTask) {
        ReactConfigBean.Module module = downloadTask.getModule();
        if (module == null) {
            return false;
        }
        boolean isEquals = false;
        if (preferences != null) {
            String sign_key = module.moduleName + "sign";
            String localMD5 = preferences.getString(sign_key, "");
            isEquals = localMD5.equalsIgnoreCase(module.sign);
        }
        if (isEquals) {
            FileLogger.debug("ReactNativeTag.", "(" + module.moduleName + " )md5 验证成功");
        } else {
            EventUtil.onErrorEvent(appContext, "0x00010003");
            FileLogger.debug("ReactNativeTag.", "(" + module.moduleName + " )md5 验证失败，需要重新下载");
        }
        return isEquals;
    }


    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ReactDownloadTask downloadTask = (ReactDownloadTask) msg.obj;
                try {
                    ZipUtils.unzip(new File(downloadTask.getZipPath()), downloadTask.getUnzipPath());
                    FileLogger.debug("ReactNativeTag.", "解压成功 （" + downloadTask.getFileName() + ")");
                } catch (IOException e) {
                    e.printStackTrace();
                    FileLogger.warn("ReactNativeTag.", "unzip fail (" + downloadTask.getFileName() + ")，并删除文件");
                    //files是要删除的目录
                    File files = new File(downloadTask.getUnzipPath());
                    File[] fileArray = files.listFiles();
                    if (fileArray != null) {
                        for (File file : fileArray) {
                            ChannelUtil2.deleteFile(file);
                        }
                    }
                    EventUtil.onErrorEvent(appContext, "0x00010004");
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 检测本地资源文件是否解压。
     * <p>
     * <p>
     * 场景一：
     * 1、如果存在本地ZIP文件，但没解压，则在主线程Handler中解压。
     * 场景二：
     * 2、没有本地ZIP文件，需要下载。
     */
    private boolean checkUnzipped(ReactDownloadTask downloadTask) {
        boolean isHasUnzipFile;
        File zipFile = new File(downloadTask.getZipPath());

        if (!zipFile.exists()) {
            //场景二：没有ZIP文件
            isHasUnzipFile = false;
            FileLogger.debug("ReactNativeTag.", "没有发现本地zip文件.开始下载");
        } else {
            //场景一：本地zip文件存在
            isHasUnzipFile = true;
            File bundleFile = new File(downloadTask.getBundlePath());
            if (!bundleFile.exists()) {
                FileLogger.debug("ReactNativeTag.", "没有本地Bundle文件，但有zip，开始解压..");
                Message msg = handler.obtainMessage(1);
                msg.obj = downloadTask;
                msg.sendToTarget();
            } else {
                FileLogger.debug("ReactNativeTag.", "发现本地Bundle文件.");
            }

        }

        return isHasUnzipFile;
    }

}
