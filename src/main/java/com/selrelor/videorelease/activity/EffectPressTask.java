/*
 * Timer task for a press on an effect button. When the press delay passes, it posts an
 * EffectActionDownRunnable to the activity's UI thread, because Timer runs tasks on its own
 * background thread.
 */
package com.selrelor.videorelease.activity;

import java.util.TimerTask;

class EffectPressTask
  extends TimerTask
{
  final EffectTouchListener listener;
  final String effectCode;
  final int color;
  
  EffectPressTask(EffectTouchListener listener, String effectCode, int color)
  {
    this.listener = listener;
    this.effectCode = effectCode;
    this.color = color;
  }
  
  public void run()
  {
    this.listener.activity.runOnUiThread(new EffectActionDownRunnable(this));
  }
}
