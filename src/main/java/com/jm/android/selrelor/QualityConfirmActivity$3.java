/*
 * Chrome client that sends the page's load progress to the activity's progress indicator and the
 * page title to its title view.
 */
package com.jm.android.selrelor;

import android.content.Context;
import android.webkit.WebView;

import com.selrelor.web.SelrelorWebChromeClient;

class QualityConfirmActivity$3
  extends SelrelorWebChromeClient
{
  final QualityConfirmActivity activity;
  
  QualityConfirmActivity$3(QualityConfirmActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    // The base client handles each event first, and only then are the activity's views updated.
    super.onProgressChanged(view, newProgress);
    activity.progress.updateProgress(newProgress);
  }
  
  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    activity.titleView.setText(title);
  }
}
