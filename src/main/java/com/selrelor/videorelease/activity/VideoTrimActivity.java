package com.selrelor.videorelease.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.selrelor.videorelease.cache.VideoReleaseCache;
import com.selrelor.videorelease.utils.ToastUtils;

import java.io.File;

/**
 * Cuts the chosen video (extra video_path) to at most the longest video allowed and returns the
 * new file in the result extra video_path. Cancelling the progress dialog stops the cut.
 */
public class VideoTrimActivity extends SensorBaseFragmentActivity implements PLVideoSaveListener {
    public static final String EXTRA_VIDEO_PATH = "video_path";
    static final long MAX_DURATION_MS = 60 * 1000;

    PLShortVideoTrimmer mShortVideoTrimmer;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(source) || !new File(source).isFile()) {
            ToastUtils.showShort(this, "视频文件不存在");
            finish();
            return;
        }
        new File(VideoReleaseCache.RECORD_DIR).mkdirs();
        String dest = VideoReleaseCache.RECORD_DIR + File.separator + "trim_" + System.currentTimeMillis() + ".mp4";
        mShortVideoTrimmer = new PLShortVideoTrimmer(this, source, dest);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("处理中...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new TrimCancelListener(this));
        progressDialog.show();
        PLMediaFile mediaFile = new PLMediaFile(source);
        long end = Math.min(mediaFile.getDurationMs(), MAX_DURATION_MS);
        mediaFile.release();
        mShortVideoTrimmer.trim(0, end, this);
    }

    @Override
    public void onSaveVideoSuccess(String filePath) {
        dismissProgress();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_VIDEO_PATH, filePath));
        finish();
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        dismissProgress();
        ToastUtils.toastErrorCode(this, errorCode);
        finish();
    }

    @Override
    public void onSaveVideoCanceled() {
        dismissProgress();
        finish();
    }

    @Override
    public void onProgressUpdate(float percentage) {
        if (progressDialog != null) {
            progressDialog.setProgress((int) (percentage * 100));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortVideoTrimmer != null) {
            mShortVideoTrimmer.destroy();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
