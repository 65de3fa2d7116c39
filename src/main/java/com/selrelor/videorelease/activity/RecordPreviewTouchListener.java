package com.selrelor.videorelease.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrelor.videorelease.R;

class RecordPreviewTouchListener implements View.OnTouchListener {
    final VideoRecordActivity this$0;

    RecordPreviewTouchListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Every touch goes to the gesture detector first, so single taps still reach manualFocus.
     * Returning true consumes the event.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this$0.mGestureDetector.onTouchEvent(motionEvent);
        if (this$0.mIsCutMusicShow) {
            this$0.mIsCutMusicShow = false;
            float offset = motionEvent.getY();
            // Example: with height 1920 and a 600 panel, a touch at y 1000 leaves 920 > 600 and
            // closes it, while at y 1500 the 420 left does not.
            int max = this$0.view_trim_music.getHeight();
            // a touch above the music trim panel closes it
            if (((float) this$0.height) - offset > ((float) max)) {
                this$0.hideFilterStaff();
                this$0.switchKiwiPanel(false);
                RelativeLayout rl_right_layout = (RelativeLayout) this$0.findViewById(R.id.rl_right_layout);
                rl_right_layout.setVisibility(View.VISIBLE);
                this$0.view_trim_music.setVisibility(View.GONE);
                if (this$0.isLongPress) {
                    this$0.mTouch_btn.setVisibility(View.VISIBLE);
                } else {
                    this$0.mRecordBtn.setVisibility(View.VISIBLE);
                }
                if (this$0.mediaPlayer != null && this$0.mediaPlayer.isPlaying()) {
                    this$0.mediaPlayer.stop();
                    this$0.mediaPlayer.release();
                    this$0.mediaPlayer = null;
                }
            }
        }
        // The filter view uses the same above-the-panel test. When no filter panel is shown, any
        // touch closes the kiwi panel.
        if (this$0.mIsFilterShow) {
            float offset = motionEvent.getY();
            int height = this$0.mFilterBottomView.getHeight();
            if (((float) this$0.height) - offset > ((float) height)) {
                this$0.hideFilterStaff();
                this$0.switchKiwiPanel(false);
                RelativeLayout mRl_right_layout = (RelativeLayout) this$0.findViewById(R.id.rl_right_layout);
                mRl_right_layout.setVisibility(View.VISIBLE);
            }
        }else {
            this$0.switchKiwiPanel(false);
        }
        return true;
    }
}
