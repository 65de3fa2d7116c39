/*
 * Dialog button that closes the dialog, returns the video to portrait orientation and stops
 * playback.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$56
  implements View.OnClickListener
{
  final SocialDetailActivity activity;
  final CustomDialog dialog;

  SocialDetailActivity$56(SocialDetailActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.dialog.dismiss();
    // Orientation is reset before stopPlay runs, so the page is back in portrait when playback
    // ends.
    this.activity.setmJMVideoOrientationPortrait();
    this.activity.stopPlay();
    NBSEventTraceEngine.onClickEventExit();
  }
}
