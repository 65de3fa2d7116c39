/*
 * Applies the start position chosen in the audio mix dialog. The mix file range becomes that
 * position through that position plus mMixDuration, and an open effects panel is reset.
 */
package com.selrelor.videorelease.activity;

import android.util.Log;

import com.selrelor.videorelease.view.AudioMixSettingDialog;

class MixPositionSelectedListener
  implements AudioMixSettingDialog.OnPositionSelectedListener
{
  final NewVideoEditActivity activity;
  
  MixPositionSelectedListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onPositionSelected(long position)
  {
    Log.i("NewVideoEditActivity", "selected position: " + position);
    // Example: position 3000 with an mMixDuration of 15000 gives the range 3000 to 18000.
    this.activity.mShortVideoEditor.setAudioMixFileRange(position, position + this.activity.mMixDuration);
    if (this.activity.mIsEffectShow) {
      this.activity.resetEffects();
    }
  }
}
