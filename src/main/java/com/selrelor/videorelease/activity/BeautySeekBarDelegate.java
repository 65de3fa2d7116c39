/*
 * Routes beauty slider changes to the activity. It finds which of three slider layouts owns the
 * changed seek bar, stores the value in the matching progress field and applies it under that
 * argument key. BeautyFilterEngineDelegate reapplies the stored value whenever the filter changes.
 */
package com.selrelor.videorelease.activity;

import org.lasque.tusdk.impl.view.widget.TuSeekBar;

class BeautySeekBarDelegate
  implements TuSeekBar.TuSeekBarDelegate
{
  final NewVideoEditActivity activity;
  
  BeautySeekBarDelegate(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onTuSeekBarChanged(TuSeekBar seekBar, float progress)
  {
    // Seek bars are compared by reference, and one that belongs to none of the three layouts
    // changes nothing.
    if (seekBar == this.activity.mSmoothingBarLayout.getSeekbar())
    {
      this.activity.mSmoothingProgress = progress;
      
      this.activity.applyFilter(this.activity.mSmoothingBarLayout, "smoothing", progress);
    }
    else if (seekBar == this.activity.mEyeSizeBarLayout.getSeekbar())
    {
      this.activity.mEyeSizeProgress = progress;
      
      this.activity.applyFilter(this.activity.mEyeSizeBarLayout, "eyeSize", progress);
    }
    else if (seekBar == this.activity.mChinSizeBarLayout.getSeekbar())
    {
      this.activity.mChinSizeProgress = progress;
      
      this.activity.applyFilter(this.activity.mChinSizeBarLayout, "chinSize", progress);
    }
  }
}
