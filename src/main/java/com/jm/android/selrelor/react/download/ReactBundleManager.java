/*
 * Decides whether a React Native module must be downloaded, and queues extraction on the main
 * thread when a zip is present without its bundle. update runs needsUpdate, which checks in order
 * that the module folder and zip exist, that the stored version matches the config, that the
 * stored sign matches, and that the zip is there. Any failed check starts ReactDownloadService.
 * The preferences hold one version entry and one sign entry per module, and the static context is
 * shared with UnzipHandler for error events.
 */
package com.jm.android.selrelor.react.download;

import com.jm.android.selrelor.tools.CacheDirUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.android.jm.rn.utils.EventUtil;
import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.tools.ToolsBaseHelper;

import java.io.File;

/**
 * 位于react目录下:
 * rootDir
 *          -> page1 ->page1的zip、jsbundle和其他需要加载的资源
 *          -> page2 ->page2的zip、jsbundle和其他需要加载的资源
 */
public class ReactBundleManager {
    public static final String rootDir = CacheDirUtils.getExternalFilesPath("react");

    /**
     * Static so that UnzipHandler can report errors; each new instance overwrites it, including
     * with null.
     */
    static Context context;
    /**
     * Key moduleName holds the version and key moduleName+"sign" holds the sign; this stays null
     * when the constructor gets a null context.
     */
    private SharedPreferences preferences = null;
    /**
     * Bound to the main looper, so the extraction that checkBundle requests runs on the main
     * thread; it is shared by all instances.
     */
    private static Handler handler = new UnzipHandler(Looper.getMainLooper());

    public ReactBundleManager(Context context) {
        this.context = context;
        if (context != null) {
            preferences = context.getSharedPreferences("react_module", Context.MODE_PRIVATE);
        }
    }

    /**
     * rn更新模块
     * @param info
     */
    public void update(DownloadInfo info) {
        if (info == null || context == null) {
            return;
        }
        boolean needDownload = needsUpdate(info);
        if(needDownload) {
            ReactDownloadService.startService(context, info);
        } else {
            ToolsBaseHelper.warn("ReactNativeTag.", "不需要下载（" + info.getModule().moduleName + ")");
        }
    }

    /**
     * 判断bundle是否需要下载
     * @param info
     * @return 如果不存在、 md5值不对、需要升级或本地没有zip, 则返回true, 其他情况返回false
     */
    private boolean needsUpdate(DownloadInfo info) {
        // The checks short-circuit in order, so a later check runs only when the earlier ones
        // pass. checkLocalFiles can seed preferences and checkBundle can queue extraction, so
        // reordering changes these side effects. For example, a missing zip makes checkLocalFiles
        // return false, and nothing else runs.
        return !checkLocalFiles(info) || isUpgrade(info) || !verifySign(info)
                || !checkBundle(info);
    }

    /**
     * 检查本地
     * @param info
     * @return
     */
    private boolean checkLocalFiles(DownloadInfo info) {
        boolean isExists = false;
        //检查各级路径是否都存在
        Pair<Boolean, File> result = checkExists(null, rootDir, "host folder not Exists (" + rootDir + ")");
        isExists = result.first;
        if (isExists) {
            String moduleName = info.getModule().moduleName;
            result = checkExists(result.second, moduleName, "module folder not Exists (" + moduleName + ")");
            isExists = result.first;
            if (isExists) {
                isExists = checkExists(result.second, info.getFileName(), "module file not Exists (" +
                        info.getFileName() + ")").first;
            }
        }
        if (isExists) {
            // Preferences are seeded only once the zip exists. If the zip is present but
            // preferences were cleared, the current config is recorded, so the version and sign
            // checks that follow pass.
            cacheModuleInfo(info);
        }
        ToolsBaseHelper.info("ReactNativeTag.", "file isExists -> " + isExists + " (" + info.getModule().moduleName + ")");
        return isExists;
    }

    /**
     * 文件是否存在
     * @param parent
     * @param child
     * @param hint
     * @return
     */
    private Pair<Boolean, File> checkExists(File parent, String child, String hint) {
        File file;
        if (parent == null) {
            // A null parent means child is a full path; this case is used for rootDir.
            file = new File(child);
        } else {
            file = new File(parent, child);
        }
        boolean exists = file.exists();
        if(!exists) {
            ToolsBaseHelper.info("ReactNativeTag.", hint);
        }
        return new Pair<>(exists, file);
    }

    /**
     * 缓存更新信息
     * @param info
     */
    private void cacheModuleInfo(DownloadInfo info) {
        ReactConfigBean.Module updateModule = info.getModule();
        if (updateModule != null) {
            //在本地获取对应的版本号
            String localVersionStr = preferences.getString(updateModule.moduleName, "");
            String localMd5 = preferences.getString(updateModule.moduleName + "sign", "");
            // Existing entries are left untouched so that isUpgrade and verifySign can still
            // compare them against the new config.
            if(!TextUtils.isEmpty(localVersionStr) && !TextUtils.isEmpty(localMd5)) {
                ToolsBaseHelper.info("ReactNativeTag.", "(" + updateModule.moduleName + ") sp数据正常");
                return;
            }

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(updateModule.moduleName, updateModule.version);
            editor.putString(updateModule.moduleName + "sign", updateModule.sign);
            // apply writes to disk later but updates the in-memory values at once, so the checks
            // that follow in needsUpdate read the new entries.
            editor.apply();

            ToolsBaseHelper.info("ReactNativeTag.", "(" + updateModule.moduleName + ") sp 被清空，重新缓存到本地");
        }
    }

    /**
     * 需要更新
     *
     * @param info
     * @return true : 需要
     */
    private boolean isUpgrade(DownloadInfo info) {
        boolean isUpgrade = false;
        ReactConfigBean.Module updateModule = info.getModule();
        String localVersionStr = "";
        if (updateModule != null) {
            // Without preferences, isUpgrade stays false and only the log runs.
            if (preferences != null) {
                //在本地获取对应的版本号
                localVersionStr = preferences.getString(updateModule.moduleName, "");
                // Any difference counts as an upgrade, with case ignored, not only a higher
                // version: local 2.0 against config 1.9 still returns true.
                isUpgrade = !localVersionStr.equalsIgnoreCase(updateModule.version);
            }
            ToolsBaseHelper.info("ReactNativeTag.", "isUpgrade : " + isUpgrade
                    + " (local version: " + localVersionStr + " , api version: " + updateModule.version + ")");
        }
        return isUpgrade;
    }

    /**
     * 验证本地保存的md5是否与接口返回的相同
     * true为同一个文件,否则需要重新下载
     *
     * @param info
     * @return
     */
    private boolean verifySign(DownloadInfo info) {
        boolean isEqual = false;
        ReactConfigBean.Module updateModule = info.getModule();
        if (updateModule != null && preferences != null) {
            //在本地获取保存的md5
            String localSign = updateModule.moduleName + "sign";
            localSign = preferences.getString(localSign, "");
            // The compare ignores case, and a null sign in the config makes it false.
            isEqual = localSign.equalsIgnoreCase(updateModule.sign);
        }
        if (updateModule != null) {
            if (isEqual) {
                ToolsBaseHelper.info("ReactNativeTag.", "(" + updateModule.moduleName + " )md5 验证成功");
            } else {
                // Reports the mismatch through EventUtil with the static context before update
                // starts the download.
                EventUtil.onErrorEvent(context, "0x00010003");
                ToolsBaseHelper.info("ReactNativeTag.", "(" + updateModule.moduleName + " )md5 验证失败，需要重新下载");
            }
        }
        return isEqual;
    }

    /**
     * 检查是否存在Bundle,如果本地有zip但没有Bundle,
     * 发出消息让UnzipHandler 进行解压
     * 本地没有发现Zip时不能解压,该由ReactDownloadThread线程去下载zip
     *
     * @param info
     * @return true代表本地有zip,false 代表本地没有zip,需要下载
     */
    private boolean checkBundle(DownloadInfo info) {
        // Returns false only when the zip is missing; queuing an extraction still returns true, so
        // no download starts in that case.
        boolean flag = true;
        File localZip = new File(info.getZipPath());
        if (localZip.exists()) {
            File localBundle = new File(info.getBundlePath());
            if (!localBundle.exists()) {
                ToolsBaseHelper.info("ReactNativeTag.", "没有本地Bundle文件，但有zip，开始解压..");
                // what 1 is the only code UnzipHandler acts on, and the DownloadInfo travels as
                // obj.
                Message message = handler.obtainMessage(1);
                message.obj = info;
                message.sendToTarget();
            } else {
                ToolsBaseHelper.info("ReactNativeTag.", "发现本地Bundle文件.");
            }
        } else {
            ToolsBaseHelper.info("ReactNativeTag.", "没有发现本地zip文件.开始下载");
            flag = false;
        }
        return flag;
    }
}
