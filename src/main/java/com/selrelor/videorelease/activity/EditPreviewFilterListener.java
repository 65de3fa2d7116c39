/*
 * Hooks the TuSDK preview filter engine into the editor's preview rendering. Surface creation
 * builds the engine and attaches the activity's filter delegate, and surface changes and
 * destruction are forwarded to the engine. Each drawn frame picks a filter: the magic effect whose
 * time range covers the playback position, or else the activity's filterCode. Engine destruction
 * and frame processing both lock on the activity, so these two steps don't interleave.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.tusdk.TuSDKManager;
import com.qiniu.pili.droid.shortvideo.PLVideoFilterListener;

class EditPreviewFilterListener
  implements PLVideoFilterListener
{
  final NewVideoEditActivity activity;
  
  EditPreviewFilterListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void onSurfaceCreated()
  {
    this.activity.mTuSDKManager.setupPreviewFilterEngine();
    this.activity.mTuSDKManager.getPreviewFilterEngine().setDelegate(this.activity.mFilterDelegate);
    
    this.activity.mTuSDKManager.getPreviewFilterEngine().onSurfaceCreated();
  }
  
  public void onSurfaceChanged(int width, int height)
  {
    // An open effects panel is reset whenever the surface size changes.
    if (this.activity.mIsEffectShow) {
      this.activity.resetEffects();
    }
    // The null check covers the engine having been destroyed, as onSurfaceDestroy does.
    if (this.activity.mTuSDKManager.getPreviewFilterEngine() != null) {
      this.activity.mTuSDKManager.getPreviewFilterEngine().onSurfaceChanged(width, height);
    }
  }
  
  public void onSurfaceDestroy()
  {
    if (this.activity.mTuSDKManager.getPreviewFilterEngine() != null) {
      this.activity.mTuSDKManager.getPreviewFilterEngine().onSurfaceDestroy();
    }
    synchronized (this.activity)
    {
      this.activity.mTuSDKManager.destroyPreviewFilterEngine();
    }
  }
  
  public int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix)
  {
    // Rebuild the preview engine after a cancelled save
    if ((this.activity.mCancelSave) && (this.activity.mTuSDKManager.getPreviewFilterEngine() == null))
    {
      // These are the same three setup steps as onSurfaceCreated. Clearing mCancelSave makes this
      // run once per cancelled save, and playback is then paused.
      this.activity.mTuSDKManager.setupPreviewFilterEngine();
      this.activity.mTuSDKManager.getPreviewFilterEngine().setDelegate(this.activity.mFilterDelegate);
      this.activity.mTuSDKManager.getPreviewFilterEngine().onSurfaceCreated();
      this.activity.mCancelSave = false;
      this.activity.pausePlayback();
    }
    // This one position both stretches the effect being held and selects the effect for this
    // frame.
    int currentPosition = this.activity.mShortVideoEditor.getCurrentPosition();
    // While an effect is held, the newest magic model's end follows playback. Example: started at
    // 1200 and now at 2500, its range becomes 1200 to 2500, so this frame already falls inside it.
    if ((this.activity.mSceneMagicEditing) && (this.activity.mTuSDKManager.getLastMagicModel() != null)) {
      this.activity.mTuSDKManager.getLastMagicModel().getTimeRange().setEndTime(currentPosition);
    }
    // Looked up before taking the lock. A null result falls back to filterCode.
    TuSDKManager.MagicModel magicModel = this.activity.mTuSDKManager.findMagicModelWithPosition(currentPosition);
    synchronized (this.activity)
    {
      if (this.activity.mTuSDKManager.getPreviewFilterEngine() != null)
      {
        if (magicModel != null) {
          this.activity.mTuSDKManager.getPreviewFilterEngine().switchFilter(magicModel.getMagicCode());
        } else {
          this.activity.mTuSDKManager.getPreviewFilterEngine().switchFilter(this.activity.filterCode);
        }
        texId = this.activity.mTuSDKManager.getPreviewFilterEngine().processFrame(texId, texWidth, texHeight);
      }
      // With no engine, the input texture is returned unchanged.
      return texId;
    }
  }
}
