/*
 * Turns press-and-hold on an effect button into a timed magic effect. A press starts a timer, and
 * if it fires, onActionDown runs on the UI thread. That switches the preview filter, records a
 * magic model starting at the playback position and starts playback. The preview frame listener
 * extends that model while mSceneMagicEditing is set, and a release pauses playback and clears the
 * flag.
 */
package com.selrelor.videorelease.activity;

import android.view.MotionEvent;
import android.view.View;

import com.selrelor.videorelease.tusdk.TuEffectListAdapter;
import com.selrelor.videorelease.tusdk.TuSDKManager;

import java.util.Timer;

import org.lasque.tusdk.video.editor.TuSDKTimeRange;

class EffectTouchListener
  implements TuEffectListAdapter.OnEffectTouchListener
{
  /**
   * A new Timer is made on each press and cancelled on release.
   */
  private Timer timer;
  /**
   * Wall-clock time of the last ACTION_DOWN, used to tell a tap from a hold.
   */
  private long downTime;
  // Press time in ms after which a touch starts applying the effect
  private int PRESS_DELAY_TIME = 300;
  final NewVideoEditActivity activity;
  
  EffectTouchListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  final void onActionDown(String effectCode, int color)
  {
    // After playback has completed, effects are reset before a new one is recorded.
    if (this.activity.mIsVideoPlayCompleted) {
      this.activity.resetEffects();
    }
    float position = this.activity.mShortVideoEditor.getCurrentPosition();
    // An empty code adds no model and leaves the filter as is, but playback still starts.
    if (!effectCode.isEmpty())
    {
      this.activity.mSceneMagicEditing = true;
      this.activity.mTuSDKManager.getPreviewFilterEngine().switchFilter(effectCode);
      // The range starts and ends at the current position and grows as frames are drawn.
      TuSDKManager.MagicModel magicModel = new TuSDKManager.MagicModel(effectCode, TuSDKTimeRange.makeRange(position, position));
      this.activity.mTuSDKManager.addMagicModel(magicModel);
    }
    this.activity.startPlayback();
  }
  
  public boolean onTouch(View view, MotionEvent event, String effectCode, int color)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      this.timer = new Timer();
      EffectPressTask pressTask = new EffectPressTask(this, effectCode, color);
      this.timer.schedule(pressTask, this.PRESS_DELAY_TIME);
      
      this.downTime = System.currentTimeMillis();
    }
    else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_POINTER_UP))
    {
      // A short tap only cancels the pending press
      if ((System.currentTimeMillis() - this.downTime < this.PRESS_DELAY_TIME) && (!this.activity.mSceneMagicEditing))
      {
        // Example: released after 180 ms, under the 300 ms delay, with nothing being recorded. The
        // task never ran, so the timer is only cancelled and false is returned.
        this.timer.cancel();
        return false;
      }
      // A hold, or any release while recording, pauses playback and ends recording. This stops the
      // preview from moving the magic model's end time.
      this.timer.cancel();
      this.activity.pausePlayback();
      this.activity.mSceneMagicEditing = false;
    }
    return true;
  }
}
