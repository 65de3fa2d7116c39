/*
 * Runnable posted to an Activity's UI thread; when run, it opens the login screen using the
 * context it was built with.
 */
package com.jm.android.selrelor.listener;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;

class LoginRedirectTask
  implements Runnable
{
  final SystemDownResponseHandler handler;
  final Context context;

  LoginRedirectTask(SystemDownResponseHandler handler, Context context)
  {
    this.handler = handler;
    this.context = context;
  }
  
  @Override
  public void run()
  {
    SelreLorBaseActivity.intentToLoginActivity(this.context);
  }
}
