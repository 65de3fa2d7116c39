/*
 * Passes the audio mix dialog's two volumes to the editor, dividing each by 100.
 */
package com.selrelor.videorelease.activity;

import android.util.Log;

import com.selrelor.videorelease.view.AudioMixSettingDialog;

class MixVolumeChangedListener
  implements AudioMixSettingDialog.OnAudioVolumeChangedListener
{
  final NewVideoEditActivity activity;
  
  MixVolumeChangedListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onAudioVolumeChanged(int fgVolume, int bgVolume)
  {
    Log.i("NewVideoEditActivity", "fg volume: " + fgVolume + " bg volume: " + bgVolume);
    // Example: fg 80 and bg 35 become 0.8 and 0.35.
    this.activity.mShortVideoEditor.setAudioMixVolume(fgVolume / 100.0F, bgVolume / 100.0F);
  }
}
