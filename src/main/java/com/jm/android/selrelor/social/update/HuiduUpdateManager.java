/*
 * Drives the app's self-update. doDownload enqueues the apk with DownloadManager into the public
 * Downloads folder and stores a per-token flag and the response JSON; DownLoadBroadcastReceiver
 * reads that JSON on completion. doUpdatePrompt accepts the downloaded file only if it exists, has
 * a higher versionCode than the installed app and carries the same signing certificates. It then
 * shows an install dialog, or opens HuiduUpdateActivity when given a non-Activity context.
 * installUpdate hands the file to the system installer. The downloaded apk's versionName is kept
 * in prefs for getApkVersion and getHuiDuVersion, and the singleton holds the context that
 * installUpdate uses.
 */
package com.jm.android.selrelor.social.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class HuiduUpdateManager {
    // 下载的更新包文件名前缀
    private static final String UPDATE_FILE_NAME = "jumeiyoupin_";
    /**
     * Created lazily by getInstance; destroy clears it, so the next call builds a new instance
     * with the application context.
     */
    private static HuiduUpdateManager instance = null;
    /**
     * Context used by installUpdate for the signature check and the FileProvider URI; it starts as
     * the application context, and setActivity replaces it.
     */
    private Context mActivity;
    /**
     * Key in SOCIAL_UPDATE_SP holding the versionName of the last downloaded apk, or an empty
     * string.
     */
    private static final String UPDATE_FILE_RECENT_DOWN_APK_VERSION = "recent_down_apk_version";

    private HuiduUpdateManager() {
        mActivity = SelreLorApplication.appContext;
    }

    public void setActivity(Context activity) {
        this.mActivity = activity;

    }

    /**
     * Only drops the static reference; any caller still holding the old instance keeps using it.
     */
    public void destroy() {
        instance = null;
    }

    public static synchronized HuiduUpdateManager getInstance() {
        if (instance == null) {
            instance = new HuiduUpdateManager();
        }
        return instance;
    }

    /**
     * 确定升级的时候进行下载
     * 
     * @param rsp
     */
    public void doDownload(HotPatchConfigRsp rsp) {
        SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences(
                DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, Context.MODE_PRIVATE);
        SocialUpdateRsp socialUpdateRsp = new SocialUpdateRsp(rsp);

        // One flag per token, e.g. token "abc" gives the key "update_has_download_abc".
        String keyHasDown = DownLoadBroadcastReceiver.SOCIAL_UPDATE_HAS_DOWNLOAD + rsp.updateToken;
        boolean hasDown = sPreferences.getBoolean(keyHasDown, false);
        // When the flag is already set, nothing is enqueued and the stored response is left as it
        // was.
        if (!hasDown) {
            socialUpdateRsp.mDownloadId = intoDownloadManager(rsp.updateUrl, rsp.updateToken);
            // intoDownloadManager returns -1 on failure; then no flag is written, so a later call
            // tries again.
            if (socialUpdateRsp.mDownloadId >= 0) {
                sPreferences.edit().putBoolean(keyHasDown, true).apply();
                Log.d("denver", "download token:" + rsp.updateToken + ", taskId:" + socialUpdateRsp.mDownloadId);
                // The stored JSON carries mDownloadId, which the receiver compares with the id of
                // the finished download.
                sPreferences.edit().putString(DownLoadBroadcastReceiver.SOCIAL_UPDATE_RSP,
                        socialUpdateRsp.toJSONString()).apply();

            }
        }
    }

    /**
     * 清理下载下来的更新包，检查apk地址是否存在，安装版本是否高于已下载版本
     * 
     * @param apkPath
     * @param context
     */
    private static void delUnusedApk(final String apkPath, final Context context) {
        // The path needs a separator so its parent directory can be cut out; otherwise, or with no
        // context, nothing is cleaned.
        if (apkPath == null || apkPath.lastIndexOf(File.separator) == -1 || context == null) {
            return;
        }
        // Archive parsing for every file in the folder runs on a new thread.
        Runnable work = new Runnable() {
            @Override
            public void run() {
                // Scans the whole folder holding the given apk, not just that file.
                File downDir = new File(apkPath.substring(0, apkPath.lastIndexOf(File.separator)));
                if (downDir.isDirectory()) {
                    File[] item = downDir.listFiles();
                    if (item != null && item.length > 0) {
                        try {
                            for (File apk : item) {
                                if (apk == null || apk.isDirectory()) {
                                    continue;
                                }
                                // Only an .apk whose file name carries the update prefix
                                // qualifies.
                                if (apk.getName().startsWith(UPDATE_FILE_NAME)
                                        && apk.getName().toLowerCase().endsWith(".apk")) {
                                    // 1.先检查安装的版本是否高于下载版本，如果是则直接删除该更新文件
                                    PackageManager pm = context.getPackageManager();
                                    PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                                    // Deletes only archives of this same package whose versionCode
                                    // does not exceed the installed one; e.g. with 120 installed,
                                    // an archive at 120 is deleted and one at 121 is kept. An
                                    // exception ends the loop for the remaining files.
                                    if (info != null && context.getPackageName().equals(info.packageName)
                                            && info.versionCode <= SelreLorApplication.sVersionCode) {
                                        apk.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        Thread thread = new Thread(work);
        thread.start();
    }

    /**
     * Contexts that are not an Activity are left untouched.
     */
    private static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 记录已经下载apk的版本
     *
     * @param downInfo
     * @param context
     */
    public static void saveApkVersion(SocialUpdateRsp downInfo, Context context) {
        // Stores an empty string when the file is missing or unparsable, which overwrites any
        // earlier value.
        String apkVersion = getDownloadApkVersion(downInfo, context);
        SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences(DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, Context.MODE_PRIVATE);
        sPreferences.edit().putString(UPDATE_FILE_RECENT_DOWN_APK_VERSION, apkVersion).apply();
    }

    /**
     * 获取当前下载apk的版本
     * @return
     */
    public static String getApkVersion() {
        String apkVersion = "";
        SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences(DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, Context.MODE_PRIVATE);
        // Empty when nothing was recorded or after resetApkVersion.
        apkVersion = sPreferences.getString(UPDATE_FILE_RECENT_DOWN_APK_VERSION, "");
        return apkVersion;
    }

    /**
     * 根据已经下载的新版本号与当前惠督版本号比较
     * 获取惠督版本
     * @return
     */
    public static String getHuiDuVersion(){
        String downApkVersion = getApkVersion();
        String huiDuVersion = "8.791";//惠督新版本写死
        // Returns the recorded version only when it equals the fixed string above; any other
        // value, including empty, gives "".
        if (downApkVersion.equals(huiDuVersion)) {
            return downApkVersion;
        }
        return "";
    }


    /**
     * 重置已下载的apk版本为空
     */
    public static void resetApkVersion(){
        SharedPreferences sPreferences = SelreLorApplication.appContext.getSharedPreferences(DownLoadBroadcastReceiver.SOCIAL_UPDATE_SP, Context.MODE_PRIVATE);
        sPreferences.edit().putString(UPDATE_FILE_RECENT_DOWN_APK_VERSION, "").apply();
    }

    /**
     * Reads versionName, not versionCode; empty when the download has not succeeded, the file is
     * unreadable, context is null or the archive cannot be parsed.
     */
    private static String getDownloadApkVersion(SocialUpdateRsp downInfo, Context context) {
        String targetApkVersion = "";
        File targetApkFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, downInfo.mDownloadId);
        if(targetApkFile != null && targetApkFile.exists() && targetApkFile.canRead() && context != null){
            String updateApk = targetApkFile.getAbsolutePath();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(updateApk, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                targetApkVersion = info.versionName;
            }
        }
        return targetApkVersion;
    }

    /**
     * 检测更新apk是否已经下载，如果已经下载，则提示用户安装
     * 
     * @param downInfo
     * @param context
     * @return
     */
    public static boolean doUpdatePrompt(final String updateToken, final SharedPreferences sPreferences,
            final SocialUpdateRsp downInfo, final Context context) {
        // downInfo is tested for null before its fields are read. isApkExist also starts the
        // background cleanup, and with a null context that cleanup returns early.
        if (downInfo == null || downInfo.mDownloadId == -1 || !isApkExist(downInfo.mDownloadId, context)
                || context == null || !downInfo.hasValidUpdate() || sPreferences == null || updateToken == null) {
            return false;
        }
        // Goes on only when the archive is newer and signed like the installed app.
        if (isApkInvalid(downInfo, context)) {
            return false;
        }

        // No dialog can be shown without an Activity, so the update screen is opened and false is
        // returned without setting the token flag.
        if (!(context instanceof Activity)) {
            Intent i = new Intent(context, HuiduUpdateActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            ToolsHelper.d("huidu", "doUpdatePrompt context is not activity");
            return false;
        }
        final long downId = downInfo.mDownloadId;
        final CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitleText(downInfo.updateTitle).setContentText(downInfo.updateContent)
                .setPositiveButton("安装", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records the apk version before the installer starts.
                        HuiduUpdateManager.saveApkVersion(downInfo, context);
                        // Install uses the singleton's context, not the dialog's context.
                        HuiduUpdateManager.getInstance().installUpdate(downId);
                        customDialog.dismiss();
                        finish(context);
                        // For a forced update the app exits after the installer is launched.
                        if (downInfo.isForceUpdate()) {
                            ActivityStackManager.getInstance().exitApp();
                        }
                    }
                }).setNegativeButton(downInfo.isForceUpdate() ? "退出" : "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                        finish(context);
                        if (downInfo.isForceUpdate()) {
                            // A declined forced update sets the token flag back to false before
                            // exiting.
                            sPreferences.edit().putBoolean(updateToken, false).apply();
                            ActivityStackManager.getInstance().exitApp();
                        }
                    }
                }).setContentGravity(Gravity.LEFT).show();
        customDialog.setCanceledOnTouchOutside(false);
        // The flag under the token key itself marks that the prompt was shown; it is written after
        // show().
        sPreferences.edit().putBoolean(updateToken, true).apply();
        return true;
    }

    /**
     * 校验安装apk是否比下载好的apk旧
     * 
     * @param downInfo
     * @param context
     * @return
     */
    private static boolean isApkInvalid(SocialUpdateRsp downInfo, Context context) {
        // Starts as invalid and becomes valid only when every check passes; e.g. installed
        // versionCode 120 and archive 121 with matching signatures gives false.
        boolean result = true;
        File targetApkFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, downInfo.mDownloadId);
        if(targetApkFile != null && targetApkFile.exists() && targetApkFile.canRead() && context != null){
            String updateApk = targetApkFile.getAbsolutePath();
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(updateApk, PackageManager.GET_ACTIVITIES);
            if (info != null && info.versionCode > SelreLorApplication.sVersionCode
                    && hasInstalledAppSignature(context, updateApk)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 校验apk签名是否与当前安装应用的签名一致
     */
    private static boolean hasInstalledAppSignature(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // An archive without readable signatures counts as a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            // Compares certificates as sets, so order is ignored and duplicates collapse, but both
            // sets must be equal.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            // Any failure, including the lookup of the installed package, counts as a mismatch.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 安装更新包
     * 
     * @param myDownloadID
     */
    public void installUpdate(long myDownloadID) {
        Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        File targetApkFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, myDownloadID);
        // Does nothing when no successful download file is found or the signatures differ.
        if(targetApkFile != null && hasInstalledAppSignature(mActivity, targetApkFile.getAbsolutePath())) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {//Build.VERSION_CODES.N
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider declared by the app.
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", targetApkFile);
            } else {
                uri = Uri.fromFile(targetApkFile);
            }
            install.setData(uri);
            // Needed because the installer is started from the application context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                SelreLorApplication.appContext.startActivity(install);
            }catch (ActivityNotFoundException ActivityNotFoundEx){
                JavLogger.error("installUpdate", "", ActivityNotFoundEx);
            }
        }
    }

    /**
     * 检测下载的Apk是否存在
     * 
     * @param myDownloadID
     * @param context
     * @return
     */
    private static boolean isApkExist(long myDownloadID, Context context) {
        boolean ret = false;
        File targetApkFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, myDownloadID);
        if (targetApkFile != null) {
            // Starts the background cleanup of old update apks in the same folder before existence
            // is checked.
            delUnusedApk(targetApkFile.getAbsolutePath(), context);
            ret = targetApkFile.exists();
        }
        return ret;
    }

    private long intoDownloadManager(String url, String updateToken) {
        // Stays -1 if parsing the URL or enqueueing throws.
        long reference = -1;
        try {
            DownloadManager dManager = (DownloadManager) SelreLorApplication.appContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // The name is UPDATE_FILE_NAME + token + ".apk", e.g. the prefix followed by "abc.apk"
            // for token "abc"; delUnusedApk matches on this prefix.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, UPDATE_FILE_NAME + updateToken + ".apk");

            // 设置描述消息
            request.setDescription("聚美App升级");
            // 设置下载的网络以及默认类型
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            // When flagCh is true, the call below overrides this with VISIBLE, so the effective
            // setting is VISIBLE or HIDDEN.
            request.setNotificationVisibility(ServerUrls.flagCh ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    : DownloadManager.Request.VISIBILITY_HIDDEN);
            // 设置文件的保存的类型
            request.setMimeType("application/vnd.android.package-archive");
            if (ServerUrls.flagCh) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            }

            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            reference = dManager.enqueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reference;
    }
}
