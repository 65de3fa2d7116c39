/*
 * Dialog button that closes the dialog and starts playing the detail's video_url through
 * setJMVideoPlay.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$57
  implements View.OnClickListener
{
  final SocialDetailActivity activity;
  final CustomDialog dialog;

  SocialDetailActivity$57(SocialDetailActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.dialog.dismiss();
    // mDetail is read at click time, not when the listener was built, so the button plays
    // whichever detail is loaded then.
    this.activity.setJMVideoPlay(this.activity.mDetail.video_url);
    NBSEventTraceEngine.onClickEventExit();
  }
}
