package com.selrelor.videorelease.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.utils.ToastUtils;

/**
 * Tap-to-record handler. Outside long-press mode, each ACTION_DOWN (action 0) either starts a
 * recording section or ends the open one.
 */
class TapRecordTouchListener implements View.OnTouchListener {
    private long mSectionBeginTSMs;
    final VideoRecordActivity this$0;

    TapRecordTouchListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Ignored without permission. Only down events count, so a single tap toggles recording.
        if (!this$0.isLongPress && action == 0 && this$0.isPermissionOK()) {
            if (!this$0.isRecording) {
                boolean mSectionRet = this$0.mShortVideoRecorder.beginSection();
                if (!this$0.mSectionBegan && mSectionRet) {
                    this$0.mSectionBegan = true;
                    this$0.isRecording = true;
                    // Background music preview is stopped and released before recording starts.
                    if (this$0.mediaPlayer != null) {
                        this$0.mediaPlayer.stop();
                        this$0.mediaPlayer.release();
                        this$0.mediaPlayer = null;
                    }
                    this$0.updateRecordingBtns(true);
                    ((TextView) this$0.findViewById(R.id.btn_changyapaishe)).setClickable(false);
                    this$0.hidswitchKiwiPanel(true);
                } else {
                    // beginSection failed. If the recorded total has reached the maximum, the
                    // limit flag is set and the limit message shown; otherwise a generic failure
                    // message appears.
                    if (this$0.totalDurationMs >= ((long) this$0.mRecordSetting.getMaxRecordDuration())) {
                        this$0.isArriveRecordMax = true;
                        this$0.isRecording = false;
                    }
                    if (this$0.isArriveRecordMax) {
                        ToastUtils.s(this$0, "已达到拍摄总时长");
                    } else {
                        ToastUtils.s(this$0, "无法开始视频段录制");
                    }
                }
            } else if (this$0.mSectionBegan) {
                this$0.mShortVideoRecorder.endSection();
                this$0.mSectionBegan = false;
                this$0.isRecording = false;
                ((TextView) this$0.findViewById(R.id.btn_changyapaishe)).setClickable(true);
                this$0.hidswitchKiwiPanel(false);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false;
    }
}
