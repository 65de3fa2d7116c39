/*
 * Applies the volume view's settings. Each change is divided by 100, kept on the activity as
 * lastFgVolume and lastBgVolume and sent to the editor; closing the view shows the right layout
 * again.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.VolumeSettingView;

class VideoEditVolumeListener
  implements VolumeSettingView.VolumeSettingListener
{
  final NewVideoEditActivity activity;
  
  VideoEditVolumeListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onSoundChanged(int fgVolume, int bgVolume)
  {
    // Example: 100 and 50 become 1.0 and 0.5.
    this.activity.lastFgVolume = (fgVolume / 100.0F);
    this.activity.lastBgVolume = (bgVolume / 100.0F);
    this.activity.mShortVideoEditor.setAudioMixVolume(this.activity.lastFgVolume, this.activity.lastBgVolume);
  }
  
  public void onClose()
  {
    this.activity.showRightLayout();
  }
}
