package com.selrelor.videorelease.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jm.android.selrelor.baselib.statistics.SensorBaseFragmentActivity;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.selrelor.videorelease.R;
import com.selrelor.videorelease.utils.ToastUtils;
import com.selrelor.videorelease.view.SelectCoverView;

/**
 * Picks a video's cover (page/select_video_cover, extra video_path): a strip of 8 frames with a
 * box to drag over it and a large preview; done saves the frame and returns its file in the
 * result extra cover_path.
 */
public class VideoCoverActivity extends SensorBaseFragmentActivity {
    public static final String EXTRA_VIDEO_PATH = "video_path";

    PLMediaFile mMediaFile;
    long durationMs;
    long selectTime;
    /** Set once the frame strip has been read. */
    boolean isDone;
    LinearLayout ll_video_frame_list;
    ImageView iv_drag_view;
    ImageView iv_preview_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_activity_video_cover);
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.showShort(this, "视频文件不存在");
            finish();
            return;
        }
        mMediaFile = new PLMediaFile(videoPath);
        durationMs = mMediaFile.getDurationMs();

        ll_video_frame_list = (LinearLayout) findViewById(R.id.ll_video_frame_list);
        iv_drag_view = (ImageView) findViewById(R.id.iv_drag_view);
        iv_preview_image = (ImageView) findViewById(R.id.iv_preview_image);
        findViewById(R.id.iv_back).setOnClickListener(new CoverBackClickListener(this));
        findViewById(R.id.tv_done).setOnClickListener(new CoverDoneClickListener(this));
        ((SelectCoverView) findViewById(R.id.select_cover_view)).setDragViewListener(new CoverDragListener(this));
        ll_video_frame_list.getViewTreeObserver().addOnGlobalLayoutListener(new FrameStripLayoutListener(this));

        PLVideoFrame first = mMediaFile.getVideoFrameByTime(0, true);
        if (first != null) {
            iv_preview_image.setImageBitmap(first.toBitmap());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaFile != null) {
            mMediaFile.release();
        }
    }
}
