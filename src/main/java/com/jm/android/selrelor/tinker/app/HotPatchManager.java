/*
 * Drives the hot patch flow. requestHotPatchConfig asks the server for a config, and
 * HotPatchCallback hands a valid patch to handleHotPatch2 on a background thread. That method
 * either rolls the app back to the base version and restarts it, or it downloads the patch through
 * DownloadManager, waits for it, checks it and passes it to TinkerInstaller. Progress survives
 * restarts in the sp_hot_patch preferences, keyed by the response's hot patch token: a downloaded
 * flag, the download id and a cleaned flag. Toasts go through a main-thread runner and appear only
 * when AppConfig.debugEnabled is set. A JSON patch log is kept in the same file.
 */
package com.jm.android.selrelor.tinker.app;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.jmav.apis.AvApi;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.handler.JMCrashHandler;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.bean.SocialHotPatchRsp;
import com.jm.android.selrelor.social.update.DownLoadBroadcastReceiver;
import com.jm.android.selrelor.social.update.HuiduUpdateManager;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tinker.util.TinkerManager;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.jumeisdk.DelayedTaskRunner;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;

public class HotPatchManager {
    private static final String TAG = "SelreLorPatchManager";

    /**
     * 最大失败次数，超过这个数补丁不再加载
     */
    private final int maxFailedAttempts = 2;
    /**
     * 打补丁时最小空闲内存
     */
    private final long minMemoryMb = 150;

    private static HotPatchManager instance = null;

    /**
     * Posts ToastRunnable instances onto the main looper, so postToast can be called from the
     * download thread.
     */
    private DelayedTaskRunner mainHandler;

    private HotPatchManager() {
        mainHandler = new DelayedTaskRunner(Looper.getMainLooper());
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static HotPatchManager getInstance() {
        if (instance == null) {
            synchronized (HotPatchManager.class) {
                instance = new HotPatchManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing for an empty message or when debugging is off, so every toast in this class is
     * a debug aid. Otherwise the message is shown on the main thread, whatever thread calls this.
     */
    public void postToast(final String msg) {
        if (TextUtils.isEmpty(msg) || !AppConfig.debugEnabled)
            return;
        mainHandler.post(new ToastRunnable(this, msg));
    }

    /**
     * tinker hot fix
     */
    public void requestHotPatchConfig() {
        // Sends the user's uid and HuiduUpdateManager.getHuiDuVersion with a callback bound to
        // this manager. The answer arrives in HotPatchCallback.
        AvApi.getHotPatchConfig(new HotPatchCallback(this), CookieHelper.getUid(SelreLorApplication.getAppContext()), HuiduUpdateManager.getHuiDuVersion());
    }

    /**
     * A patch id is blocked once its failed_version_ counter reaches maxFailedAttempts, and a
     * missing key reads as 0. With the limit of 2, counts 0 and 1 pass, while a count of 2 or more
     * blocks the patch.
     */
    public boolean isPatchFailed(String patchId) {
        return getPreferences().getInt("failed_version_" + patchId, 0) >= maxFailedAttempts;
    }

    /**
     * Multi-process mode lets other processes open the same sp_hot_patch file. getPatchPreferences
     * opens this same file.
     */
    public SharedPreferences getPreferences() {
        return SelreLorApplication.getAppContext().getSharedPreferences(
                "sp_hot_patch", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    void handleHotPatch2(final HotPatchConfigRsp rsp) {
        // Runs on the thread started by HotPatchCallback, so it may block for as long as the
        // download takes.
        Log.d(TAG, "get into handleHotPatch()");
        final SocialHotPatchRsp hotPatchInfo = new SocialHotPatchRsp(rsp);
        SharedPreferences preferences = getPreferences();
        // The key is built per token, so a new token finds no stored download id and starts from
        // -1.
        String spDownloadIdKey = HotPatchManager.class.getSimpleName() + "downloadIdKey" + rsp.hotPatchToken;
        hotPatchInfo.mDownloadId = preferences.getLong(spDownloadIdKey, -1L);

        // A clean request takes precedence over everything else: it removes the patch, resets the
        // preferences and restarts the process. If removal throws, the error is reported and no
        // patch is applied either.
        if (rsp.cleanPatch) {
            try {
                TinkerApplicationHelper.cleanPatch(TinkerManager.getApplicationLike());
                postToast("回退补丁到基础版本,将马上重启APP");
                Log.d(TAG, "回退版本成功");

                // The clear drops every token's flags, the download ids and the failure counters.
                // commit writes synchronously, which matters because restartApp kills the process
                // right after.
                preferences.edit().clear().commit();
                preferences.edit().putBoolean("sp_hot_patch_clean5015", true).commit();

                PatchStateStore.getInstance().setCleanSuccess(true);
                //杀死自身进程
                restartApp();
            } catch (Exception e) {
                Log.e(TAG, "回退版本失败" + e.getMessage());
                e.printStackTrace();
                JMCrashHandler.getInstance().reportTinkerCrash("clean", JMCrashHandler.getStackTraceString(e.getCause()));
            }
            return;
        }

        // A token already marked cleaned is never downloaded or applied again.
        boolean cleaned = preferences.getBoolean("sp_hot_patch_clean" + hotPatchInfo.hotPatchToken, false);
        if (rsp.hasValidHotPatch() && !cleaned) {

            String hotPath = "hot_patch_has_download" + rsp.hotPatchToken;

            // Downloads again when this token was never marked downloaded or the saved id no
            // longer resolves to an existing file. On a first run the flag is false, so the
            // download starts without checking for a file.
            if (!preferences.getBoolean(hotPath, false) ||
                    !isDownloadComplete(hotPatchInfo.mDownloadId)) {
                Log.d(TAG, "hotPatchInfo1: " + hotPatchInfo);
                hotPatchInfo.mDownloadId = downloadPatch(rsp.hotPatchUrl, rsp.hotPatchToken);
                // downloadPatch blocks until the file exists or the download fails. Only a
                // non-negative id is stored, so a failed download is tried again on the next
                // config response.
                if (hotPatchInfo.mDownloadId >= 0) {
                    preferences.edit().putBoolean(hotPath, true).apply();
                    preferences.edit().putLong(spDownloadIdKey, hotPatchInfo.mDownloadId).apply();
                }
            }
            // This also runs after a failed download; tryApplyPatch then returns false at once
            // because the id is -1.
            tryApplyPatch(rsp, hotPatchInfo);
        } else if (AppConfig.debugEnabled) {
            Log.d(TAG, "暂无有效更新");
        }
    }

    public void restartApp() {
        // Relaunches the launcher activity, then kills the current process, so the new process
        // starts with the state just written.
        Intent mStartActivity = SelreLorApplication.getAppContext().getPackageManager().getLaunchIntentForPackage(SelreLorApplication.getAppContext().getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SelreLorApplication.getAppContext().startActivity(mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 验证并安装已下载的补丁
     *
     * @param hotPatchInfo
     * @return
     */
    private boolean tryApplyPatch(HotPatchConfigRsp rs, SocialHotPatchRsp hotPatchInfo) {
        // Returns false only when nothing could be tried: no download id, no file, no valid update
        // in the info, or no response. Every later outcome, including low memory or a rejected
        // patch, returns true.
        if (hotPatchInfo == null || hotPatchInfo.mDownloadId == -1
                || !isDownloadComplete(hotPatchInfo.mDownloadId)
                || !hotPatchInfo.hasValidUpdate()
                || rs == null) {
            return false;
        }
        postToast("补丁下载成功");

        /**
         * 剩余内存不足时不打补丁
         */
        if (!hasEnoughMemory()) {
            // On low memory the event is reported, and the patch stays on disk. A later config
            // response then finds the file and tries again without downloading it.
            StatUtils.sendTimedEvent2("about_tinker", "tinker_page_else", System.currentTimeMillis(), "当前内存不足, 小于150M", null);
            postToast("当前内存不足");
            return true;
        }

        // verifyPatch returns true when it rejects the patch, so installPatch runs only after
        // every check passes.
        if (verifyPatch(hotPatchInfo)) {
            /**
             * 校验失败就放弃，不删除已下载的补丁
             */
            return true;
        }
        installPatch(hotPatchInfo.mDownloadId);
        return true;
    }


    private boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) SelreLorApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long availSizeMb = mi.availMem / (0x100000L);//获得剩余运存
        if (AppConfig.debugEnabled) {
            Log.e("tinker", "当前内存" + availSizeMb + " M");
        }

        // availMem is in bytes, and dividing by 1048576 gives whole megabytes. For example,
        // 157286400 bytes gives 150, which is not above minMemoryMb, so at least 151 MB must be
        // free.
        if (availSizeMb > minMemoryMb) {
            return true;
        }
        return false;
    }

    private boolean verifyPatch(SocialHotPatchRsp hotPatchInfo){
        // Starts as rejected and is cleared only when every check passes. A missing or unreadable
        // file, or any exception such as a non-numeric patch_id, leaves it true.
        boolean patchFailed = true;

        File file = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, hotPatchInfo.mDownloadId);
        if (file != null && file.exists() && file.canRead()) {
            Properties patchMeta = ShareTinkerInternals.fastGetPatchPackageMeta(file);
            try {
                // A missing patch_id reads as 0, which the version check below rejects while
                // versionCode is 5015.
                int newPatchID = Integer.valueOf(patchMeta.getProperty("patch_id", "0"));
                String tinkerID = patchMeta.getProperty("TINKER_ID");
                String newTinkerID = patchMeta.getProperty("NEW_TINKER_ID");
                Log.d("tinker", "newPatchID=" + newPatchID + ", tinkerID=" + tinkerID + ", newTinkerID="+newTinkerID+",patchID="+PatchBuildConfig.versionCode);
                // The checks run in order: failure limit, then version, then the two Tinker ids.
                // The first one that fails decides the message.
                if (isPatchFailed("" + newPatchID)) {
                    postToast("目标版本"+newPatchID +"修改补丁次数超过最大次数"+ maxFailedAttempts);
                    PatchStateStore.getInstance().setFixErrorReachMaxCount(true);
                    Log.e("tinker", "目标版本"+newPatchID +"修改补丁次数超过最大次数"+ maxFailedAttempts);
                } else if (PatchBuildConfig.versionCode >= newPatchID) {
                    String moduleName = "补丁验证失败,patchID 不对应,patchid:" + PatchBuildConfig.versionCode + " newPatchID:" + newPatchID;
                    postToast(moduleName);
                    Log.e("tinker", moduleName);
                } else if (TextUtils.isEmpty(tinkerID) || TextUtils.isEmpty(newTinkerID) ||
                        !tinkerID.equals(newTinkerID)) {
                    // Reached when either Tinker id is missing or the two differ; both must be
                    // present and equal.
                    String moduleName = "补丁验证失败,tinkerID 不对应,tinkerID:" + tinkerID + " newTinkerID" + newTinkerID;
                    postToast(moduleName);
                    Log.e("tinker", moduleName);
                } else {
                    patchFailed = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patchFailed;
    }

    /**
     * 打补丁
     */
    private void installPatch(long downloadId){
        postToast("开始打补丁");
        // Looks the file up again by download id; a null result only produces a toast and installs
        // nothing.
        File localFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.getAppContext(), downloadId);
        if (null == localFile) {
            postToast("queryDownloadedApk return null,abort!");
        } else {
            Log.e("tinker", "开始打补丁 路径:" + localFile.getAbsolutePath());
            TinkerInstaller.onReceiveUpgradePatch(SelreLorApplication.getAppContext(), localFile.getAbsolutePath());
        }
    }

    /**
     * 检查下载是否完成
     *
     * @param downloadId
     * @return
     */
    private boolean isDownloadComplete(long downloadId) {
        // A download counts as complete when its id resolves to a file that exists; the file's
        // size and content are not checked.
        File localFile = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, downloadId);
        if (localFile != null) {
            return localFile.exists();
        } else
            return false;
    }

    /**
     * 下载补丁并等待下载完成
     *
     * @return downloadId
     */
    private long downloadPatch(String downloadUrl, String downloadToken) {
        DownloadManager localDownloadManager = (DownloadManager) SelreLorApplication.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // -1 marks failure, both for an enqueue that throws and for a download the manager reports
        // as failed.
        long downloadId = -1L;
        try {
            Uri downloadUrlUri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUrlUri);
            // The file name includes the token, so each token gets its own file in the public
            // Downloads folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "jumeiyoupin_" + downloadToken + ".zip");
            request.setDescription("聚美优品App升级");
            // The notification is shown only when debugging is on; otherwise the download runs
            // hidden.
            request.setNotificationVisibility(AppConfig.debugEnabled ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED :
                    DownloadManager.Request.VISIBILITY_HIDDEN);

            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            downloadId = localDownloadManager.enqueue(request);
            postToast("add dowload task suc");
        } catch (Exception e) {
            e.printStackTrace();
            postToast("下载补丁异常");
        }
        // Polls every 3 seconds until the file exists. The loop ends early only when the manager
        // reports failure or loses the entry, so a download that stays pending keeps this thread
        // waiting. An interrupt is swallowed and polling continues.
        while (downloadId != -1L && !isDownloadComplete(downloadId)) {
            if (isDownloadFailed(localDownloadManager, downloadId)) {
                downloadId = -1L;
                break;
            }
            try {
                postToast("wait task");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        postToast("task id:" + downloadId);
        return downloadId;
    }

    private boolean isDownloadFailed(DownloadManager manager, long downloadId) {
        // A null cursor, a missing row and STATUS_FAILED all count as failure. The cursor is
        // closed on every path once the query returns one.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return true;
        }
        try {
            return !cursor.moveToFirst()
                    || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED;
        } finally {
            cursor.close();
        }
    }


    public String getPatchLog() {
        // Returns the raw JSON text, or an empty string when nothing has been logged.
        return getPatchPreferences().getString("patch_log", "");
    }

    public SharedPreferences getPatchPreferences() {
        // Opens the same sp_hot_patch file as getPreferences, so the clear in handleHotPatch2 also
        // wipes the patch log.
        return SelreLorApplication.getAppContext().getSharedPreferences(
                "sp_hot_patch", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public void resetCurrentVersionLog() {
        // Replaces the entry for the current versionCode with an empty object and keeps the other
        // entries. For example, {"5014":{..}} becomes {"5014":{..},"5015":{}}, and a null parse
        // result starts from a new root.
        SharedPreferences sp = getPatchPreferences();
        String patch_log = sp.getString("patch_log", "");
        com.alibaba.fastjson.JSONObject root = JSON.parseObject(patch_log);
        if (root == null) {
            root = new com.alibaba.fastjson.JSONObject();
        }
        com.alibaba.fastjson.JSONObject curPatchLog = new JSONObject();
        root.put(String.valueOf(PatchBuildConfig.versionCode), curPatchLog);
        sp.edit().putString("patch_log", root.toJSONString()).commit();
        Log.d("tinker", "resetCurrentVersionJSONObj()" + getPatchPreferences());
    }
}
