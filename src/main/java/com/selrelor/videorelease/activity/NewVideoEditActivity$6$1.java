package com.selrelor.videorelease.activity;

import java.util.TimerTask;

class NewVideoEditActivity$6$1
  extends TimerTask
{
  final NewVideoEditActivity$6 listener;
  final String effectCode;
  final int color;
  
  NewVideoEditActivity$6$1(NewVideoEditActivity$6 listener, String effectCode, int color)
  {
    this.listener = listener;
    this.effectCode = effectCode;
    this.color = color;
  }
  
  /**
   * This fires on the Timer thread after the press delay. It moves to the UI thread before acting.
   */
  public void run()
  {
    this.listener.activity.runOnUiThread(new NewVideoEditActivity$6$1$1(this));
  }
}
