package com.selrelor.videorelease.activity;

import android.util.Log;
import android.view.View;

import com.selrelor.videorelease.utils.ToastUtils;

import net.angrycode.library.TouchButton;

/**
 * Hold-to-record handler: pressing starts a section and releasing ends it. Its mSectionBegan is
 * its own field, separate from the activity's.
 */
class HoldRecordListener implements TouchButton.a_2 {
    private boolean mSectionBegan;
    private long mSectionBeginTSMs;
    final VideoRecordActivity this$0;

    HoldRecordListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    public void onHold(boolean isDown) {
        if (isDown) {
            final long mSectionBeginTSMs = System.currentTimeMillis();
            // Presses under 1000 ms after the last one are rejected, and lastTimeMillis is updated
            // even then. Example: with presses at 0, 800 and 1500 ms, only the first starts,
            // because 1500 - 800 = 700.
            if (mSectionBeginTSMs - this$0.lastTimeMillis < 1000) {
                ToastUtils.s(this$0, "操作太频繁了。。。");
                this$0.lastTimeMillis = System.currentTimeMillis();
                return;
            }

            this$0.lastTimeMillis = System.currentTimeMillis();
            if (this$0.isPermissionOK()) {
                this$0.hidswitchKiwiPanel(true);
                Log.d("VideoRecordActivity", "holding the button");
                // Short-circuit: beginSection is called only when this listener has no open
                // section.
                if (this.mSectionBegan || !this$0.mShortVideoRecorder.beginSection()) {
                    long l=this$0.totalDurationMs;
                    if (this$0.totalDurationMs >= ((long) this$0.mRecordSetting.getMaxRecordDuration())) {
                        this$0.isArriveRecordMax = true;
                    }
                    if (this$0.isArriveRecordMax) {
                        ToastUtils.s(this$0, "已达到拍摄总时长");
                    } else {
                        ToastUtils.s(this$0, "无法开始视频段录制");
                    }
                } else {
                    this.mSectionBegan = true;
                    if (this$0.mediaPlayer != null) {
                        this$0.mediaPlayer.stop();
                        this$0.mediaPlayer.release();
                        this$0.mediaPlayer = null;
                    }
                    this$0.updateRecordingBtns(true);
                }
            }
        } else  {
            // Release is not throttled. After a rejected press no section is open, so only the
            // controls are restored.
            if (this$0.isLongPress) {
                this$0.mTouch_btn.setVisibility(View.VISIBLE);
            } else {
                this$0.mRecordBtn.setVisibility(View.VISIBLE);
            }
            this$0.hidswitchKiwiPanel(false);
            if (this.mSectionBegan) {
                this$0.mShortVideoRecorder.endSection();
                this.mSectionBegan = false;
            }
        }
    }
}
