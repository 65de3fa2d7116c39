/*
 * Responds to the music trim view. Each callback rewinds the editor to 0 and sets the mix range.
 * onTimeChanged previews the range being dragged, onDoneTrim also stores it on the activity and
 * shows the right layout, and onCancel restores the last stored range.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.TrimMusicView;

class VideoEditTrimMusicListener
  implements TrimMusicView.TrimMusicListener
{
  final NewVideoEditActivity activity;
  
  VideoEditTrimMusicListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onDoneTrim(int startTime, int endTime)
  {
    // onCancel falls back to these stored values.
    this.activity.mixStartTime = startTime;
    this.activity.mixEndTime = endTime;
    this.activity.showRightLayout();
    this.activity.mShortVideoEditor.seekTo(0);
    this.activity.mShortVideoEditor.setAudioMixFileRange(startTime, endTime);
  }
  
  public void onTimeChanged(int startTime, int endTime)
  {
    this.activity.mShortVideoEditor.seekTo(0);
    this.activity.mShortVideoEditor.setAudioMixFileRange(startTime, endTime);
  }
  
  public void onCancel()
  {
    this.activity.mShortVideoEditor.seekTo(0);
    this.activity.mShortVideoEditor.setAudioMixFileRange(this.activity.mixStartTime, this.activity.mixEndTime);
  }
}
