/*
 * Web view load callbacks. When a page finishes loading, a task is scheduled to hide the progress
 * indicator one second later.
 */
package com.jm.android.selrelor;

import android.os.Handler;

import com.selrelor.web.IWebViewNotify;

class QualityConfirmActivity$2
  implements IWebViewNotify
{
  final QualityConfirmActivity activity;
  
  QualityConfirmActivity$2(QualityConfirmActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean doLoadFinish()
  {
    // A Handler created with no arguments binds to the calling thread's looper, so this callback
    // needs a thread that has one.
    new Handler().postDelayed(new QualityConfirmActivity$2$1(this), 1000L);
    return true;
  }
  
  @Override
  public boolean doLoadStart()
  {
    return false;
  }
}
