/*
 * Press-and-hold recording. Pressing down starts a recorder section, subject to a 1000 ms repeat
 * guard, a permission check and the recorder accepting it. Releasing restores the record button
 * for the current mode and ends a section only if this listener opened one. The mSectionBegan flag
 * belongs to this listener, not the activity.
 */
package com.selrelor.videorelease.activity;

import android.util.Log;
import android.view.View;

import com.selrelor.videorelease.utils.ToastUtils;

import net.angrycode.library.TouchButton;

class HoldRecordListener implements TouchButton.a_2 {
    private boolean mSectionBegan;
    private long mSectionBeginTSMs;
    final VideoRecordActivity activity;

    HoldRecordListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public void onHold(boolean isDown) {
        if (isDown) {
            final long mSectionBeginTSMs = System.currentTimeMillis();
            // Guard example: presses at 5000 ms and 5600 ms differ by 600 ms, so the second press
            // is rejected with a toast. The timestamp is also updated on rejection, so rapid
            // repeated presses keep restarting the one-second window.
            if (mSectionBeginTSMs - activity.lastTimeMillis < 1000) {
                ToastUtils.showShort(activity, "操作太频繁了。。。");
                activity.lastTimeMillis = System.currentTimeMillis();
                return;
            }

            activity.lastTimeMillis = System.currentTimeMillis();
            if (activity.isPermissionOK()) {
                activity.hidswitchKiwiPanel(true);
                Log.d("VideoRecordActivity", "holding the button");
                // No new section starts if one is already open here or the recorder refuses
                // beginSection. The toast shown then depends on whether the total recorded
                // duration has reached the setting's maximum.
                if (this.mSectionBegan || !activity.mShortVideoRecorder.beginSection()) {
                    long l=activity.totalDurationMs;
                    if (activity.totalDurationMs >= ((long) activity.mRecordSetting.getMaxRecordDuration())) {
                        // Only set to true here, never cleared, so once the maximum is reached
                        // later failed presses keep showing the limit toast.
                        activity.isArriveRecordMax = true;
                    }
                    if (activity.isArriveRecordMax) {
                        ToastUtils.showShort(activity, "已达到拍摄总时长");
                    } else {
                        ToastUtils.showShort(activity, "无法开始视频段录制");
                    }
                } else {
                    // Set only after a successful beginSection, which makes the release branch's
                    // endSection match it.
                    this.mSectionBegan = true;
                    // The player is stopped, released and nulled, so later null checks in other
                    // handlers skip it.
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.stop();
                        activity.mediaPlayer.release();
                        activity.mediaPlayer = null;
                    }
                    activity.updateRecordingBtns(true);
                }
            }
        } else  {
            // Runs on every release, including after a rejected press, so the button for the
            // active mode is always shown again.
            if (activity.isLongPress) {
                activity.mTouch_btn.setVisibility(View.VISIBLE);
            } else {
                activity.mRecordBtn.setVisibility(View.VISIBLE);
            }
            activity.hidswitchKiwiPanel(false);
            // endSection is called only for a section this listener began; a rejected or failed
            // press ends nothing.
            if (this.mSectionBegan) {
                activity.mShortVideoRecorder.endSection();
                this.mSectionBegan = false;
            }
        }
    }
}
