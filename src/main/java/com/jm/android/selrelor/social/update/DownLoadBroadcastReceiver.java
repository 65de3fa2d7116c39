/*
 * Handles DownloadManager completion broadcasts. Ids listed in the "other_download_id" preference
 * go to DownloadHelper. Any other id triggers the update handling: it reads the update response
 * JSON that HuiduUpdateManager.doDownload stored, records the downloaded apk's version, and opens
 * HuiduUpdateActivity when the finished id is the stored one. queryDownloadedApk turns a download
 * id into the local file of a finished download, and the manager's checks and install step rely on
 * it. The update path only acts after doDownload has written the JSON into the shared prefs.
 */
package com.jm.android.selrelor.social.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jm.android.download.DownloadHelper;
import com.jm.android.selrelor.baselib.tools.PrefsChangeDispatcher;
import com.jm.android.selrelor.social.bean.SocialUpdateRsp;
import com.jm.android.selrelor.tools.ToolsHelper;

import java.io.File;

/**
 * 壳更新apk下载完成广播接受器 其他更新apk下载完成广播接受器
 *
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    /**
     * Preference file shared with HuiduUpdateManager; it holds the stored update response, the
     * per-token download flags and the last downloaded apk version.
     */
    public static final String SOCIAL_UPDATE_SP = "downloadplato";
    public static final String SOCIAL_UPDATE_RSP = "update_rsp";
    /**
     * Prefix of a per-token boolean key; doDownload appends the update token, so each token is
     * enqueued at most once.
     */
    public static final String SOCIAL_UPDATE_HAS_DOWNLOAD = "update_has_download_";

    /* 热修复更新 */
    public static final String SOCIAL_HOT_PATCH_UPDATE_SP = "sp_hot_patch";
    /* 清除热修复下载 */
    public static final String SOCIAL_HOT_PATCH_CLEAN_SP = "sp_hot_patch_clean";
    public static final String SOCIAL_HOT_PATCH_HAS_DOWNLOAD = "hot_patch_has_download";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the broadcast carries no download id.
        long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        
        //处理其他下载任务的完成广播
        String downloadId=PrefsChangeDispatcher.getInstance(context).getPrefs().getString("other_download_id", "");
        // The stored value lists ids, each followed by a comma. A matching id belongs to another
        // download task, so it goes to DownloadHelper and skips the update handling below.
        if(("," + downloadId).contains("," + myDwonloadID + ",")){
            DownloadHelper.getInstance(context).handleDownload(myDwonloadID);
            return;
        }

        // Empty means doDownload never stored a response, so the broadcast is ignored.
        SharedPreferences prefs = context.getSharedPreferences(SOCIAL_UPDATE_SP, Context.MODE_PRIVATE);
        String rsp = prefs.getString(SOCIAL_UPDATE_RSP, "");
        if (!TextUtils.isEmpty(rsp)) {
            try {
                SocialUpdateRsp downInfo = JSON.parseObject(rsp, SocialUpdateRsp.class);
                // Runs before the id comparison, so the recorded version is refreshed from the
                // stored task's file on every unclaimed completion; it becomes empty while that
                // task has no successful file.
                HuiduUpdateManager.saveApkVersion(downInfo, context);
                ToolsHelper.d("huidu", "mDownloadId=" + downInfo.mDownloadId);
                ToolsHelper.d("huidu", "myDwonloadID=" + myDwonloadID);
                // Only the task recorded by doDownload opens the update screen; completions of
                // other downloads just refresh the version.
                if (downInfo.mDownloadId == myDwonloadID) {
                    ToolsHelper.d("huidu", "DownLoadBroadcastReceiver startacticity");
                    Intent i = new Intent(context, HuiduUpdateActivity.class);
                    // A receiver's context is not an Activity, so NEW_TASK is required to start
                    // one from it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when downId is -1, when no successful row matches, when the local URI is empty,
     * or when the query throws.
     */
    public static File queryDownloadedApk(Context context, long downId){
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        if (downId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downId);
            // Pending or failed downloads produce no row, so callers see null until the download
            // succeeds.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            try{
                Cursor cur = downloader.query(query);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if(!TextUtils.isEmpty(uriString)){
                            // The local URI is a file URI, so its path is the filesystem path. The
                            // file's existence is not checked here, so callers test exists()
                            // themselves.
                            targetApkFile = new File(Uri.parse(uriString).getPath());
                        }
                    }
                    cur.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return targetApkFile;
    }
}
