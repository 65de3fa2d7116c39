/*
 * Maps the drag position on the frame strip to a video time, and when a drag ends it shows the
 * frame at that time in the preview image.
 */
package com.selrelor.videorelease.activity;

import android.graphics.Bitmap;

import com.selrelor.videorelease.view.SelectCoverView;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

class CoverDragListener implements SelectCoverView.DragViewListener {
    final VideoCoverActivity activity;
    
    CoverDragListener(VideoCoverActivity activity) {
        this.activity = activity;
    }
    
    public void onSelected(final int n) {
        final int width = this.activity.ll_video_frame_list.getWidth();
        // Scales the pixel offset to milliseconds in proportion to the strip width. For example,
        // with a width of 1000 and durationMs of 20000, n = 250 gives a selectTime of 5000.
        this.activity.selectTime = (int)(n * this.activity.durationMs / width);
    }
    
    public void onChangedDone() {
        final PLVideoFrame frame = this.activity.mMediaFile.getVideoFrameByTime(this.activity.selectTime, true);
        if (frame != null) {
            final Bitmap bitmap = frame.toBitmap();
            this.activity.iv_preview_image.setImageBitmap(bitmap);
        }
    }
}
