/*
 * Applies the initial video filter once: if the activity is still on first entry, it clears that
 * flag and applies the VIDEOFILTERS code at mFocusPostion.
 */
package com.selrelor.videorelease.activity;

import java.util.Arrays;

class InitialFilterRunnable
  implements Runnable
{
  final NewVideoEditActivity activity;
  
  InitialFilterRunnable(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void run()
  {
    if (this.activity.mIsFirstEntry)
    {
      // The flag is cleared first; BeautyFilterEngineDelegate checks the same flag, so only one of
      // them acts on first entry.
      this.activity.mIsFirstEntry = false;
      
      this.activity.changeVideoFilterCode((String)Arrays.asList(NewVideoEditActivity.VIDEOFILTERS).get(this.activity.mFocusPostion));
    }
  }
}
