package com.selrelor.videorelease.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.view.TrimMusicView;

/**
 * Listener for the music trim view. It previews trim changes and applies the chosen start to the
 * recorder.
 */
class RecordTrimMusicListener implements TrimMusicView.TrimMusicListener {
    final VideoRecordActivity this$0;


    /**
     * Cancel does nothing, so the panels stay as they are.
     */
    @Override
    public void onCancel() {
    }

    RecordTrimMusicListener(VideoRecordActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTimeChanged(int start, int end) {
        // mediaPlayer must be non-null while the trim view reports changes, since this call is
        // unchecked.
        this$0.mediaPlayer.seekTo(start);

    }

    /**
     * Only startTime is used. The preview player is released before the recorder gets the mix
     * start, and the controls for the current mode are shown again.
     */
    public void onDoneTrim(int startTime, int endTime) {
        this.this$0.mixStartTime = startTime;
        if (this.this$0.mediaPlayer != null) {
            this.this$0.mediaPlayer.stop();
            this.this$0.mediaPlayer.release();
            this.this$0.mediaPlayer = null;
        }

        this.this$0.mShortVideoRecorder.setMusicPosition(this.this$0.mixStartTime);
        RelativeLayout rightLayout = (RelativeLayout) this.this$0.findViewById(R.id.rl_right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        this.this$0.findViewById(R.id.super_slow_speed_panel).setVisibility(View.VISIBLE);
        if (this.this$0.isLongPress) {
            this.this$0.findViewById(R.id.pai_panel_long).setVisibility(View.VISIBLE);
            this.this$0.mTouch_btn.setVisibility(View.VISIBLE);
        } else {
            this.this$0.findViewById(R.id.pai_panel_short).setVisibility(View.VISIBLE);
            this.this$0.mRecordBtn.setVisibility(View.VISIBLE);
        }

    }
}
