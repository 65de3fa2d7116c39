/*
 * Hides the activity's progress indicator, passing 500 to hideProgress.
 */
package com.jm.android.selrelor;

class QualityConfirmActivity$2$1
  implements Runnable
{
  final QualityConfirmActivity$2 webViewNotify;
  
  QualityConfirmActivity$2$1(QualityConfirmActivity$2 webViewNotify)
  {
    this.webViewNotify = webViewNotify;
  }
  
  @Override
  public void run()
  {
    // Runs one second after the page finishes loading.
    webViewNotify.activity.progress.hideProgress(500L);
  }
}
