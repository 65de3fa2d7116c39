/*
 * Runs a held effect's onActionDown with the code and color captured by its EffectPressTask, which
 * posts it to the UI thread.
 */
package com.selrelor.videorelease.activity;

class EffectActionDownRunnable
  implements Runnable
{
  final EffectPressTask task;
  
  EffectActionDownRunnable(EffectPressTask task)
  {
    this.task = task;
  }
  
  public void run()
  {
    this.task.listener.onActionDown(this.task.effectCode, this.task.color);
  }
}
