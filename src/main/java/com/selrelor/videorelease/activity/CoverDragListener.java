package com.selrelor.videorelease.activity;

import android.graphics.Bitmap;

import com.selrelor.videorelease.view.SelectCoverView;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

class CoverDragListener implements SelectCoverView.DragViewListener {
    final VideoCoverActivity this$0;
    
    CoverDragListener(VideoCoverActivity activity) {
        this.this$0 = activity;
    }
    
    public void onSelected(final int n) {
        final int width = this.this$0.ll_video_frame_list.getWidth();
        // Maps the offset across the strip width to a time; n=540, width=1080, durationMs=10000
        // gives 5000.
        this.this$0.selectTime = (int)(n * this.this$0.durationMs / width);
    }
    
    public void onChangedDone() {
        // Called once a drag ends, so the preview is only refreshed then.
        final PLVideoFrame frame = this.this$0.mMediaFile.getVideoFrameByTime(this.this$0.selectTime, true);
        if (frame != null) {
            final Bitmap bitmap = frame.toBitmap();
            this.this$0.iv_preview_image.setImageBitmap(bitmap);
        }
    }
}
