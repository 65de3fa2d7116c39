package com.selrelor.videorelease.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qiniu.pili.droid.shortvideo.PLVideoFrame;

/**
 * Reads the 8 frames of the cover strip, evenly spaced over the video, and adds each as a
 * frameWidth-wide thumbnail; the cover can be chosen once all are read.
 */
class FrameStripLoadTask extends AsyncTask<Void, Bitmap, Void> {
    static final int FRAME_COUNT = 8;

    final FrameStripLayoutListener listener;
    final int frameWidth;

    FrameStripLoadTask(FrameStripLayoutListener listener, int frameWidth) {
        this.listener = listener;
        this.frameWidth = frameWidth;
    }

    @Override
    protected Void doInBackground(Void... params) {
        VideoCoverActivity activity = listener.activity;
        long step = activity.durationMs / FRAME_COUNT;
        for (int i = 0; i < FRAME_COUNT && !isCancelled(); i++) {
            PLVideoFrame frame = activity.mMediaFile.getVideoFrameByTime(i * step, false);
            publishProgress(frame == null ? null : frame.toBitmap());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Bitmap... frames) {
        VideoCoverActivity activity = listener.activity;
        ImageView thumb = new ImageView(activity);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (frames[0] != null) {
            thumb.setImageBitmap(frames[0]);
        }
        activity.ll_video_frame_list.addView(thumb, new LinearLayout.LayoutParams(frameWidth, frameWidth));
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.activity.isDone = true;
    }
}
