package com.jm.android.watcher.task;

import android.content.Context;

import com.jm.android.watcher.ResultListener;
import com.jm.android.watcher.WatcherManager;
import com.jm.android.watcher.util.UploadConfig;
import com.jm.android.watcher.util.ZipUtils;
import com.jm.android.watcher.utils.FileSizeUtils;

import java.io.File;
import java.util.Map;

/**
 * Uploads the logs that {@link WatcherManager}'s database exports, zipped, and reports the result
 * to the listener on the manager's handler. After a 200 only the current watcher's row is kept.
 */
public class UploadTask2 extends BaseTask {
    private final Context context;
    private final Map<String, String> params;
    private final ResultListener listener;

    public UploadTask2(Context context, Map<String, String> params, ResultListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    void doWork() {
        try {
            if (!FileSizeUtils.hasEnoughStorage()) {
                notifyResult(false, "可用空间不足，请清理存储空间！");
                return;
            }
            File file = WatcherManager.getInstance().getDatabase().exportLog();
            if (file == null || file.length() == 0) {
                notifyResult(false, "没有可以上传的数据！");
                return;
            }
            File zipFile = ZipUtils.zipFile(file);
            if (zipFile == null) {
                notifyResult(false, "压缩文件失败！");
                return;
            }
            if (UploadTask.uploadFile(UploadConfig.uploadUrl, params, zipFile) == 200) {
                WatcherManager.getInstance().getDatabase().deleteAllExcept(WatcherManager.watchId);
                notifyResult(true, "上传成功！");
            } else {
                notifyResult(false, "上传失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false, "上传失败！");
        }
    }

    private void notifyResult(final boolean success, final String msg) {
        if (listener == null) {
            return;
        }
        WatcherManager.getInstance().getHandler().post(() -> {
            if (success) {
                listener.onSuccess(msg);
            } else {
                listener.onError(msg);
            }
        });
    }
}
