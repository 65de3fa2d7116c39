/*
 * Click listener that closes the owning gallery activity. Each click is reported to the
 * instrumentation agent and the crash tracker before finish runs.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopLargeGalleryActivity$2
  implements View.OnClickListener
{
  final PopLargeGalleryActivity activity;
  
  PopLargeGalleryActivity$2(PopLargeGalleryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    CrashTracker.onClick(view);
    activity.finish();
    // This exit call pairs with the enter call at the start, so it runs after finish.
    NBSActionInstrumentation.onClickEventExit();
  }
}
