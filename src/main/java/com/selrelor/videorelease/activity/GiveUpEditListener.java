package com.selrelor.videorelease.activity;

import com.selrelor.videorelease.view.TipsDialog;

import java.io.File;

class GiveUpEditListener
  implements TipsDialog.CommitListener
{
  final NewVideoEditActivity activity;
  
  GiveUpEditListener(NewVideoEditActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * This is the confirm path of the tips dialog. It dismisses the dialog, removes a recorded file,
   * then leaves through finishAfterGiveUp.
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
    NewVideoEditActivity.finishAfterGiveUp(this.activity);
  }
}
