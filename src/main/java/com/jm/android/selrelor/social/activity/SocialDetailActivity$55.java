/*
 * Dialog button that closes the dialog and resumes the video from the progress the player recorded
 * when it paused.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$55
  implements View.OnClickListener
{
  final SocialDetailActivity activity;
  /**
   * The dialog this button belongs to; it is dismissed before the player is touched.
   */
  final CustomDialog dialog;

  SocialDetailActivity$55(SocialDetailActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.dialog.dismiss();
    // start is given the player's paused progress as its position.
    this.activity.mPlayer.start(this.activity.mPlayer.getPausedProgress());
    NBSEventTraceEngine.onClickEventExit();
  }
}
