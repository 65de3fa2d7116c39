/*
 * Click handler that closes its PromoSalesDialog, placing the dismiss between the tracing engine's
 * enter and exit calls so the click is recorded.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PromoDismissClickListener
  implements View.OnClickListener
{
  final PromoSalesDialog dialog;
  
  PromoDismissClickListener(PromoSalesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
