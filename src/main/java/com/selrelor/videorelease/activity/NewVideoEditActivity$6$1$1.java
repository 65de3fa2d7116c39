package com.selrelor.videorelease.activity;

class NewVideoEditActivity$6$1$1
  implements Runnable
{
  final NewVideoEditActivity$6$1 task;
  
  NewVideoEditActivity$6$1$1(NewVideoEditActivity$6$1 task)
  {
    this.task = task;
  }
  
  /**
   * This runs on the UI thread, so onActionDown may touch views and playback.
   */
  public void run()
  {
    this.task.listener.onActionDown(this.task.effectCode, this.task.color);
  }
}
