/*
 * Fetches a patch and update config from the server. On success, patch handling runs on a daemon
 * background thread, and any valid app update is handed to HuiduUpdateManager. Patch handling
 * keeps per-token state in the shared preferences file "sp_hot_patch": a downloaded flag, the
 * DownloadManager id and a cleaned flag. A download is queued with the system DownloadManager and
 * then polled every 3 seconds until it finishes or stops, so this work has to stay off the main
 * thread. Afterwards the patch is checked for free memory and a readable file before
 * onPatchDownloaded is called, and a separate static dialog offers a full app update.
 */
package com.jm.android.selrelor.hotpatch.manager;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.apis.SocialLiveApi;
import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.social.bean.HotPatchConfigRsp;
import com.jm.android.selrelor.social.bean.SocialHotPatchRsp;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;
import com.jm.android.selrelor.social.update.DownLoadBroadcastReceiver;
import com.jm.android.selrelor.social.update.HuiduUpdateManager;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.usercenter.util.Action1;
import com.jm.android.jumeisdk.HttpCookieManager;
import com.jm.android.jumeisdk.LeakSafeHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.ActivityStackManager;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.io.File;

public class HotPatchManager {

    /**
     * Singleton returned by getInstance and created on its first call.
     */
    private static HotPatchManager instance = null;

    private final int retryCount = 2;
    /**
     * Threshold in megabytes; hasEnoughMemory requires strictly more free memory than this before
     * a patch goes on.
     */
    private final long minFreeMemoryMb = 150; // 判断内存可用大小

    /**
     * Bound to the main looper, so showToast can be called from the background patch thread and
     * the toast still appears on the UI thread.
     */
    private LeakSafeHandler handler = new LeakSafeHandler(Looper.getMainLooper());

    public static HotPatchManager getInstance() {
        if (instance == null) {
            synchronized (HotPatchManager.class) {
                instance = new HotPatchManager();
            }
        }
        return instance;
    }

    private HotPatchManager() {
    }

    /**
     * Posts a long toast on the main thread. It does nothing for a null or empty message or when
     * ServerUrls.flagCh is false, so every progress toast in this class is seen only in that mode.
     */
    public void showToast(final String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg) && ServerUrls.flagCh) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SelreLorApplication.appContext, toastMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    /**
     * 检测热更新信息
     */
    public void checkHotPatchConfig(final Action1<SocialUpdateRsp> action1) {
        // The request carries the cookie user id and the version from
        // HuiduUpdateManager.getHuiDuVersion. Only onSuccess acts on the reply; errors and
        // failures are just logged.
        SocialLiveApi.getHotPatchConfig(new RspRequestListener() {
            @Override
            public void onError(JMNewError error) {
                ToolsHelper.d("entrance", "getHotPatchConfig:onError");
            }

            @Override
            public void onFailed(RequestResult data) {
                super.onFailed(data);
                ToolsHelper.d("ShopcoPatchManager", "getHotPatchConfig:onExFailed");
            }

            @Override
            public void onSuccess(RequestResult data) {
                super.onSuccess(data);
                ToolsHelper.d("ShopcoPatchManager", "getHotPatchConfig:onSuccess");
                // getRsp comes from the listener; a null result ends handling with no patch or
                // update work.
                final HotPatchConfigRsp rsp = (HotPatchConfigRsp) getRsp(data);
                if (rsp == null) {
                    return;
                }

                if (ServerUrls.flagCh) {
                    Log.d("ShopcoPatchManager", "onSuccess rsp: " + rsp);
                }
                // Runs on every non-null response, before either the patch check or the update
                // check.
                HuiduUpdateManager.resetApkVersion();
                if (rsp.hasValidHotPatch()) {
                    // Patch handling blocks while it polls the download, so it gets its own thread
                    // instead of running in this callback; as a daemon thread it does not keep the
                    // process alive.
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            handleHotPatch2(rsp);
                        }
                    });
                    thread.setDaemon(true);
                    thread.start();
                }

                // Checked independently of the patch branch, so one response can start both a
                // patch download and an app update download.
                if(rsp.hasValidUpdate() ) {
                    HuiduUpdateManager.getInstance().doDownload(rsp);
                    HuiduUpdateManager.getInstance().destroy();
                }
            }
        }, HttpCookieManager.getUid(SelreLorApplication.getAppContext()), HuiduUpdateManager.getHuiDuVersion());
    }

    /**
     * MODE_MULTI_PROCESS is combined with MODE_PRIVATE so the per-token flags are reloaded when
     * another process has written the file.
     */
    public SharedPreferences getPatchPreferences() {
        SharedPreferences sPreferences = SelreLorApplication.getAppContext().getSharedPreferences(
                "sp_hot_patch", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        return sPreferences;
    }

    /**
     * Decides whether to download the patch for rsp.hotPatchToken and then passes it to the apply
     * checks. Nothing happens when rsp.cleanPatch is set or when the cleaned flag for the token is
     * stored. Example: token "abc" reads the keys "hot_patch_has_downloadabc" and
     * "HotPatchManagerdownloadIdKeyabc"; with no stored flag, or no file for the stored id, a new
     * download is queued.
     */
    private void handleHotPatch2(HotPatchConfigRsp rsp) {
        Log.d("ShopcoPatchManager", "get into handleHotPatch()");
        boolean hasDown;
        SharedPreferences sPreferences = getPatchPreferences();
        SocialHotPatchRsp hotPatchInfo = new SocialHotPatchRsp(rsp);
        String keyPartDownFlag = "hot_patch_has_download";
        String keyPartDownId = HotPatchManager.class.getSimpleName() + "downloadIdKey";
        String downloadIdKey = keyPartDownId + rsp.hotPatchToken;
        // Reads -1 when no id is saved for this token; applyDownloadedPatch treats -1 as nothing
        // downloaded.
        hotPatchInfo.mDownloadId = sPreferences.getLong(downloadIdKey, -1);

        if (!rsp.cleanPatch) {
            boolean isCleanedPatch = sPreferences.getBoolean("sp_hot_patch_clean" + hotPatchInfo.hotPatchToken, false); // 避免重复清理
            if (rsp.hasValidHotPatch() && !isCleanedPatch) {
                // 是否已经下载过,如果有，判断文件是否真实存在.
                String keyHasDown = keyPartDownFlag + rsp.hotPatchToken;
                hasDown = sPreferences.getBoolean(keyHasDown, false);
                // 如果没有下载过或者标志文件不存在，立即下载。
                if (!hasDown || !isDownloadComplete(hotPatchInfo.mDownloadId)) {
                    Log.d("ShopcoPatchManager", "hotPatchInfo1: " + hotPatchInfo);
                    // 添加到下载队列.
                    hotPatchInfo.mDownloadId = enqueueDownload(rsp.hotPatchUrl, rsp.hotPatchToken);
                    // enqueueDownload has already blocked until the download ended or stopped. It
                    // returns -1 when queuing threw, and in that case neither key is written, so
                    // the next config check tries again.
                    if (hotPatchInfo.mDownloadId >= 0)
                    {
                        sPreferences.edit().putBoolean(keyHasDown, true).apply();
                        sPreferences.edit().putLong(downloadIdKey, hotPatchInfo.mDownloadId).apply();
                    }
                }
                // Runs even when no new download was needed, so a patch fetched on an earlier run
                // goes through the checks again using its stored id.
                applyDownloadedPatch(rsp, hotPatchInfo);
            } else {
                if (ServerUrls.flagCh) {
                    Log.d("ShopcoPatchManager", "暂无有效更新");
                }
            }
        }
    }

    /**
     * Returns false when there is nothing to apply: null info, an id of -1, no file for the id, no
     * valid update in downInfo, or a null rsp. Otherwise it returns true, even when low memory or
     * an unreadable file stops it before onPatchDownloaded.
     */
    private boolean applyDownloadedPatch(HotPatchConfigRsp rsp, SocialHotPatchRsp downInfo) {
        if (downInfo == null || downInfo.mDownloadId == -1 || !isDownloadComplete(downInfo.mDownloadId)
                || !downInfo.hasValidUpdate() || rsp == null) {
            return false;
        }
        showToast("补丁下载成功");

        // Memory is checked before the file; a shortage is reported to Statistics and handling
        // stops there.
        if (!hasEnoughMemory()) {
            Statistics.sendEagleEyeEvent("about_tinker", "tinker_page_else", System.currentTimeMillis(),
                    "当前内存不足, 小于150M", null);
            showToast("当前内存不足");
            return true;
        }

        if (isPatchInvalid(downInfo)){
            return true;
        }

        final long downId = downInfo.mDownloadId;
        onPatchDownloaded(downId);
        return true;
    }

    /**
     * 判断手机内存是否足够150M
     */
    private boolean hasEnoughMemory() {
        ActivityManager am = (ActivityManager) SelreLorApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long size = mi.availMem / (1024L * 1024);
        if (ServerUrls.flagCh) {
            Log.e("tinker", "当前内存" + size + " M");
        }
        return size > minFreeMemoryMb;
    }

    /**
     * 综合判断补丁包的有效性
     */
    private boolean isPatchInvalid(SocialHotPatchRsp downInfo) {
        File file = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, downInfo.mDownloadId);
        return file == null || !file.exists() || !file.canRead();
    }

    /**
     * 补丁下载完成的回调逻辑
     */
    private void onPatchDownloaded(long patchDonwloadID) {
    }

    /**
     * 根据下载完成的标志是否存在，判断是否需要重新下载。
     */
    private boolean isDownloadComplete(long myDownloadID) {
        boolean ret = false;
        File file = DownLoadBroadcastReceiver.queryDownloadedApk(SelreLorApplication.appContext, myDownloadID);
        if (file != null) {
            ret = file.exists();
        }
        return ret;
    }

    /**
     * 向download manager 发起下载请求.
     */
    private long enqueueDownload(String url, String token) {
        long reference = -1;
        DownloadManager dManager = (DownloadManager) SelreLorApplication.appContext
                .getSystemService(Context.DOWNLOAD_SERVICE);

        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 指定下载路径和下载文件名
            request.setDestinationInExternalFilesDir(SelreLorApplication.appContext, Environment.DIRECTORY_DOWNLOADS,
                    "shopco_" + token + ".zip");
            // 设置通知栏的描述
            request.setDescription("ShopcoApp升级");
            // The system notification shows only when ServerUrls.flagCh is set; otherwise the
            // download runs hidden.
            request.setNotificationVisibility(
                    ServerUrls.flagCh ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_HIDDEN);
            // 设置支持下载的文件类型，不设置，则全部支持
            request.setMimeType("application/vnd.android.package-archive");
            // 媒体可以扫描到他
            request.allowScanningByMediaScanner();
            // 显示在下载界面
            request.setVisibleInDownloadsUi(true);
            reference = dManager.enqueue(request);
            showToast("add dowload task suc");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("下载补丁异常");
        }

        // 阻塞等待下载完成，需在后台线程中调用
        while (reference >= 0 && !isDownloadComplete(reference) && isDownloadPending(dManager, reference)) {
            // Polls every 3 seconds. The loop ends when the file exists, when the status is no
            // longer pending, running or paused (for example failed, or the id is gone), or on
            // interrupt, which restores the interrupt flag and stops waiting.
            try {
                showToast("wait task");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }

        showToast("task id:" + reference);
        return reference;
    }

    /**
     * Reads COLUMN_STATUS for the id and treats pending, running and paused as still in progress.
     * A null cursor or no row for the id gives false; an opened cursor is closed in the finally
     * block.
     */
    private boolean isDownloadPending(DownloadManager dManager, long id) {
        Cursor cursor = dManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return false;
        }
        try {
            if (!cursor.moveToFirst()) {
                return false;
            }
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                    || status == DownloadManager.STATUS_PAUSED;
        } finally {
            cursor.close();
        }
    }

    /**
     * Opens an ACTION_VIEW intent built from a fixed URI template filled with this package name.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context, and a null context does
     * nothing.
     */
    private static void openAppStore(Context context) {
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = String.format("tmast://appdetails?pname=%s&oplist=1;2&via=ANDROIDYYB.UPDATE.SELRELOR",
                    context.getPackageName());
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
    }

    /**
     * 弹出更新窗口
     */
    public static boolean showUpdateDialog(final SocialUpdateRsp downInfo, final Context context) {
        boolean ret = false;
        if (downInfo != null && context != null && downInfo.hasValidUpdate()) {
            ret = true;
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.setTitleText(downInfo.updateTitle).setContentText(downInfo.updateContent)
                    .setPositiveButton(context.getString(R.string.update_tencent), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            openAppStore(context);
                            if (downInfo.isForceUpdate()) {
                                ActivityStackManager.getInstance().exitApp();
                            }
                        }
                    }).setNegativeButton(
                    downInfo.isForceUpdate() ? context.getString(R.string.update_tencent_quit)
                            : context.getString(R.string.update_tencent_no),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();
                            if (downInfo.isForceUpdate()) {
                                ActivityStackManager.getInstance().exitApp();
                            }
                        }
                    }).setContentGravity(Gravity.LEFT).show();
            // Set after show; touching outside no longer dismisses the dialog, so the user has to
            // press a button.
            customDialog.setCanceledOnTouchOutside(false);
        }
        return ret;
    }
}
