/*
 * Tap-to-record handling. A down touch starts a section when none is recording, or ends the open
 * one. It relies on the activity's shared mSectionBegan and isRecording flags. A section starts
 * only when the recorder's beginSection succeeds and no section is already marked open.
 */
package com.selrelor.videorelease.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.utils.ToastUtils;

/**
 * Tap-to-record handler. Outside long-press mode, each ACTION_DOWN either starts a
 * recording section or ends the open one.
 */
class TapRecordTouchListener implements View.OnTouchListener {
    private long mSectionBeginTSMs;
    final VideoRecordActivity activity;

    TapRecordTouchListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Ignores move and up events, long-press mode, and touches without permission.
        if (!activity.isLongPress && action == MotionEvent.ACTION_DOWN && activity.isPermissionOK()) {
            if (!activity.isRecording) {
                boolean mSectionRet = activity.mShortVideoRecorder.beginSection();
                // Both conditions are required. On success, both activity flags are set and the
                // btn_changyapaishe view is made unclickable until the section ends.
                if (!activity.mSectionBegan && mSectionRet) {
                    activity.mSectionBegan = true;
                    activity.isRecording = true;
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.stop();
                        activity.mediaPlayer.release();
                        activity.mediaPlayer = null;
                    }
                    activity.updateRecordingBtns(true);
                    ((TextView) activity.findViewById(R.id.btn_changyapaishe)).setClickable(false);
                    activity.hidswitchKiwiPanel(true);
                } else {
                    // Example: with a 15000 ms maximum, a total of 15000 ms marks the limit
                    // reached and shows the limit toast, while 8000 ms shows the generic failure
                    // toast.
                    if (activity.totalDurationMs >= ((long) activity.mRecordSetting.getMaxRecordDuration())) {
                        activity.isArriveRecordMax = true;
                        activity.isRecording = false;
                    }
                    if (activity.isArriveRecordMax) {
                        ToastUtils.showShort(activity, "已达到拍摄总时长");
                    } else {
                        ToastUtils.showShort(activity, "无法开始视频段录制");
                    }
                }
            } else if (activity.mSectionBegan) {
                // Ends the section and clears both flags, then re-enables btn_changyapaishe and
                // the beauty panel switch.
                activity.mShortVideoRecorder.endSection();
                activity.mSectionBegan = false;
                activity.isRecording = false;
                ((TextView) activity.findViewById(R.id.btn_changyapaishe)).setClickable(true);
                activity.hidswitchKiwiPanel(false);
            }
        }
        // Returns false, so the event still reaches the view's own handling.
        return false;
    }
}
