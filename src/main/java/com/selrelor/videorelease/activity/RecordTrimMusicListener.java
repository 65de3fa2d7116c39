/*
 * Receives music-trim view callbacks for the recording activity. Moving the range seeks the
 * preview player. Finishing the trim stores the start time, frees the player and passes the start
 * to the recorder as the music position. It then re-shows the right-side controls, the speed panel
 * and the record panel for the current mode. Cancelling does nothing.
 */
package com.selrelor.videorelease.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.view.TrimMusicView;

class RecordTrimMusicListener implements TrimMusicView.TrimMusicListener {
    final VideoRecordActivity activity;


    @Override
    public void onCancel() {
    }

    RecordTrimMusicListener(VideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(int start, int end) {
        // Only the start point is used; the end of the range does not affect playback here.
        activity.mediaPlayer.seekTo(start);

    }

    public void onDoneTrim(int startTime, int endTime) {
        // Stored on the activity before the player is released, then read back for the recorder
        // below.
        this.activity.mixStartTime = startTime;
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.stop();
            this.activity.mediaPlayer.release();
            this.activity.mediaPlayer = null;
        }

        this.activity.mShortVideoRecorder.setMusicPosition(this.activity.mixStartTime);
        RelativeLayout rightLayout = (RelativeLayout) this.activity.findViewById(R.id.rl_right_layout);
        rightLayout.setVisibility(View.VISIBLE);
        // The speed panel is shown in both modes, while the record panel and button shown depend
        // on isLongPress.
        this.activity.findViewById(R.id.super_slow_speed_panel).setVisibility(View.VISIBLE);
        if (this.activity.isLongPress) {
            this.activity.findViewById(R.id.pai_panel_long).setVisibility(View.VISIBLE);
            this.activity.mTouch_btn.setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(R.id.pai_panel_short).setVisibility(View.VISIBLE);
            this.activity.mRecordBtn.setVisibility(View.VISIBLE);
        }

    }
}
