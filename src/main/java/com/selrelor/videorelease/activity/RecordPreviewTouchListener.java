/*
 * Handles touches on the record preview. Every touch is first passed to the gesture detector,
 * which drives tap focus. An open music trim panel or filter panel is closed when the touch lands
 * above it. With no filter panel shown, the beauty panel is switched off instead. The listener
 * shares its visibility flags and views with the activity.
 */
package com.selrelor.videorelease.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrelor.videorelease.R;

class RecordPreviewTouchListener implements View.OnTouchListener {
    final VideoRecordActivity activity;

    RecordPreviewTouchListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.mGestureDetector.onTouchEvent(motionEvent);
        if (activity.mIsCutMusicShow) {
            // The flag is cleared on any touch, including one inside the panel that leaves it
            // visible.
            activity.mIsCutMusicShow = false;
            float offset = motionEvent.getY();
            int max = activity.view_trim_music.getHeight();
            // a touch above the music trim panel closes it
            if (((float) activity.height) - offset > ((float) max)) {
                activity.hideFilterStaff();
                activity.switchKiwiPanel(false);
                RelativeLayout rl_right_layout = (RelativeLayout) activity.findViewById(R.id.rl_right_layout);
                rl_right_layout.setVisibility(View.VISIBLE);
                activity.view_trim_music.setVisibility(View.GONE);
                if (activity.isLongPress) {
                    activity.mTouch_btn.setVisibility(View.VISIBLE);
                } else {
                    activity.mRecordBtn.setVisibility(View.VISIBLE);
                }
                // The player is released only while it is playing; a paused player is left as it
                // is.
                if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.stop();
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                }
            }
        }
        if (activity.mIsFilterShow) {
            float offset = motionEvent.getY();
            int height = activity.mFilterBottomView.getHeight();
            // Example with a screen height of 1920 and a panel 600 high: a touch at y 1000 gives
            // 920 > 600 and closes the panel, while y 1500 gives 420 and leaves it open.
            if (((float) activity.height) - offset > ((float) height)) {
                activity.hideFilterStaff();
                activity.switchKiwiPanel(false);
                RelativeLayout mRl_right_layout = (RelativeLayout) activity.findViewById(R.id.rl_right_layout);
                mRl_right_layout.setVisibility(View.VISIBLE);
            }
        }else {
            // Without a visible filter panel, any preview touch switches the beauty panel off.
            activity.switchKiwiPanel(false);
        }
        // Returning true consumes the event, so the view's own handling does not run.
        return true;
    }
}
