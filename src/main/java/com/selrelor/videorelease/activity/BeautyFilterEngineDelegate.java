/*
 * Receives filter-change callbacks from a TuSDK filter engine and carries the activity's
 * beauty-slider values into each new filter. The activity's progress fields use -1 to mean "not
 * yet known". The first filter seen fills these fields from its own arguments, and later filters
 * get the stored values pushed back into them. After updating the arguments, it stores the filter
 * on the activity and, on first entry only, asks the activity to show the beauty seek bar.
 */
package com.selrelor.videorelease.activity;

import android.graphics.Bitmap;

import java.nio.IntBuffer;
import java.util.Iterator;

import org.lasque.tusdk.api.video.preproc.filter.TuSDKFilterEngine;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;

class BeautyFilterEngineDelegate
  implements TuSDKFilterEngine.TuSDKFilterEngineDelegate
{
  /**
   * The activity whose progress fields and filter reference this delegate reads and writes.
   * BeautySeekBarDelegate writes the same progress fields, so a slider value set there is applied
   * here on the next filter change.
   */
  final NewVideoEditActivity activity;
  
  BeautyFilterEngineDelegate(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onFilterChanged(FilterWrap filterWrap)
  {
    if (filterWrap == null) {
      return;
    }
    // The arguments are changed in place on this parameter object and written back with
    // setFilterParameter below.
    SelesParameters filterParameter = filterWrap.getFilterParameter();
    Iterator iterator = filterParameter.getArgs().iterator();
    // Apply the stored beauty values; on first use take the filter's value and reset a positive one to zero
    while (iterator.hasNext())
    {
      SelesParameters.FilterArg filterArg = (SelesParameters.FilterArg)iterator.next();
      // Example: if mSmoothingProgress is 0.4, each new filter's smoothing argument gets 0.4. If
      // it is -1 and the filter reports 0.6, the field becomes 0.0 and the argument is set to 0.0.
      // A reported 0.0 is kept as is.
      if ((filterArg.equalsKey("smoothing")) && (this.activity.mSmoothingProgress != -1.0F)) {
        filterArg.setPrecentValue(this.activity.mSmoothingProgress);
      } else if ((filterArg.equalsKey("smoothing")) && (this.activity.mSmoothingProgress == -1.0F))
      {
        this.activity.mSmoothingProgress = filterArg.getPrecentValue();
        if (this.activity.mSmoothingProgress > 0.0D)
        {
          this.activity.mSmoothingProgress = 0.0F;
          filterArg.setPrecentValue(this.activity.mSmoothingProgress);
        }
      }
      else if ((filterArg.equalsKey("mixied")) && (this.activity.mMixiedProgress != -1.0F)) {
        filterArg.setPrecentValue(this.activity.mMixiedProgress);
      } else if ((filterArg.equalsKey("mixied")) && (this.activity.mMixiedProgress == -1.0F))
      {
        this.activity.mMixiedProgress = filterArg.getPrecentValue();
        if (this.activity.mMixiedProgress > 0.0D)
        {
          this.activity.mMixiedProgress = 0.0F;
          filterArg.setPrecentValue(this.activity.mMixiedProgress);
        }
      }
      else if ((filterArg.equalsKey("eyeSize")) && (this.activity.mEyeSizeProgress != -1.0F)) {
        filterArg.setPrecentValue(this.activity.mEyeSizeProgress);
      } else if ((filterArg.equalsKey("chinSize")) && (this.activity.mChinSizeProgress != -1.0F)) {
        filterArg.setPrecentValue(this.activity.mChinSizeProgress);
      } else if ((filterArg.equalsKey("eyeSize")) && (this.activity.mEyeSizeProgress == -1.0F))
      {
        this.activity.mEyeSizeProgress = filterArg.getPrecentValue();
        if (this.activity.mEyeSizeProgress > 0.0D)
        {
          this.activity.mEyeSizeProgress = 0.0F;
          filterArg.setPrecentValue(this.activity.mEyeSizeProgress);
        }
      }
      else if ((filterArg.equalsKey("chinSize")) && (this.activity.mChinSizeProgress == -1.0F))
      {
        this.activity.mChinSizeProgress = filterArg.getPrecentValue();
        if (this.activity.mChinSizeProgress > 0.0D)
        {
          this.activity.mChinSizeProgress = 0.0F;
          filterArg.setPrecentValue(this.activity.mChinSizeProgress);
        }
      }
    }
    // Writes the edited arguments back so the filter uses them.
    filterWrap.setFilterParameter(filterParameter);
    
    // Stored on every callback, so the activity refers to the most recently switched filter.
    this.activity.mSelesOutInput = filterWrap;
    // InitialFilterRunnable checks and clears the same flag, so the seek bar is shown here only if
    // this callback runs before that runnable has acted.
    if (this.activity.mIsFirstEntry)
    {
      this.activity.mIsFirstEntry = false;
      
      this.activity.showBeautySeekBar();
    }
  }
  
  /**
   * Picture data and screenshots are not used, so both callbacks are left empty.
   */
  public void onPictureDataCompleted(IntBuffer buffer, TuSdkSize size) {}
  
  public void onPreviewScreenShot(Bitmap bitmap) {}
}
