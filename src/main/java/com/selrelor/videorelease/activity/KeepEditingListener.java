/*
 * Cancel action of the tips dialog. It only dismisses the dialog, leaving the video and the
 * editing state untouched.
 */
package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.TipsDialog;

class KeepEditingListener
  implements TipsDialog.CancelListener
{
  final NewVideoEditActivity activity;
  
  KeepEditingListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  public void cancel()
  {
    this.activity.tipsDialog.dismiss();
  }
}
