package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.TipsDialog;

import java.io.File;

class NewVideoEditActivity$5
  implements TipsDialog.CommitListener
{
  final NewVideoEditActivity activity;
  
  NewVideoEditActivity$5(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * This is the confirm path of the tips dialog. It dismisses the dialog, removes a recorded file,
   * then leaves through access$1401.
   */
  public void commit()
  {
    this.activity.tipsDialog.dismiss();
    // A recorded video is discarded, a locally selected one is kept
    if (!this.activity.isSelectedLocal)
    {
      File videoFile = new File(this.activity.videoPath);
      videoFile.delete();
    }
    NewVideoEditActivity.access$1401(this.activity);
  }
}
