/*
 * Applies the same kind of filtering as the preview while the editor saves the video, using a
 * separate TuSDK save engine. Frame timestamps are turned into milliseconds from the first frame,
 * and that time selects the magic effect, with the activity's filterCode as the fallback.
 * onSurfaceCreated sets up the engine and resets the start time, so each save measures from its
 * own first frame.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.tusdk.TuSDKManager;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;

class EditSaveFilterListener
  implements PLVideoFilterListener
{
  final NewVideoEditActivity activity;
  /**
   * Millisecond time of the first frame in this save; 0 means not yet set.
   */
  private long startTimeMs = 0L;
  
  EditSaveFilterListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onSurfaceCreated()
  {
    this.startTimeMs = 0L;
    this.activity.mTuSDKManager.setupSaveFilterEngine();
    this.activity.mTuSDKManager.getSaveFilterEngine().setDelegate(this.activity.mFilterDelegate);
    this.activity.mTuSDKManager.getSaveFilterEngine().onSurfaceCreated();
  }
  
  public void onSurfaceChanged(int width, int height)
  {
    if (this.activity.mTuSDKManager.getSaveFilterEngine() != null) {
      this.activity.mTuSDKManager.getSaveFilterEngine().onSurfaceChanged(width, height);
    }
  }
  
  public void onSurfaceDestroy()
  {
    if (this.activity.mTuSDKManager.getSaveFilterEngine() != null) {
      this.activity.mTuSDKManager.getSaveFilterEngine().onSurfaceDestroy();
    }
    this.activity.mTuSDKManager.destroySaveFilterEngine();
  }
  
  public int onDrawFrame(int texId, int texWidth, int texHeight, long timestamp, float[] transformMatrix)
  {
    // Nanoseconds to milliseconds, relative to the first frame
    timestamp = (long)Math.ceil(timestamp / 1000000L);
    // Integer division truncates before ceil, so 2,345,678,901 ns gives 2345 ms. If the first
    // frame's value is 0, the next frame becomes the start instead.
    if (this.startTimeMs == 0L) {
      this.startTimeMs = timestamp;
    }
    if (this.activity.mTuSDKManager.getSaveFilterEngine() != null)
    {
      // Example: a start of 5000 ms and a current value of 7500 ms look up position 2500.
      TuSDKManager.MagicModel magicModel = this.activity.mTuSDKManager.findMagicModelWithPosition(timestamp - this.startTimeMs);
      if (magicModel != null) {
        this.activity.mTuSDKManager.getSaveFilterEngine().switchFilter(magicModel.getMagicCode());
      } else {
        this.activity.mTuSDKManager.getSaveFilterEngine().switchFilter(this.activity.filterCode);
      }
      texId = this.activity.mTuSDKManager.getSaveFilterEngine().processFrame(texId, texWidth, texHeight);
    }
    // Without an engine, the frame passes through unchanged.
    return texId;
  }
}
