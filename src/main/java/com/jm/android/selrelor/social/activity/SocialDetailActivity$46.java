/*
 * On click, switches the detail page to the tab at index 1, keeping the embedded tab layout and
 * the floating tab bar in step, then resets the input hint and starts comment entry.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$46
  implements View.OnClickListener
{
  final SocialDetailActivity activity;

  SocialDetailActivity$46(SocialDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.activity.mInteractiveLayout.selectTab(1);
    this.activity.setFloatInteractiveTab(1);
    // The hint is restored only when the input field exists; commentAction still runs with false
    // either way.
    if (this.activity.mInputEditText != null) {
      this.activity.mInputEditText.setHint("输入评论");
    }
    this.activity.commentAction(false);
    NBSEventTraceEngine.onClickEventExit();
  }
}
