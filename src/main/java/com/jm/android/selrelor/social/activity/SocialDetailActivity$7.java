/*
 * On click, runs the video bottom bar's in-or-out animation. mSimpleBottomBar is used without a
 * null check, so it must be set before this listener can fire.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$7
  implements View.OnClickListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$7(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.activity.mSimpleBottomBar.doInOrOutAnim();
    NBSEventTraceEngine.onClickEventExit();
  }
}
