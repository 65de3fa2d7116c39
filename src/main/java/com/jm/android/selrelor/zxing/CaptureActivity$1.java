/*
 * Click handler for CaptureActivity that restarts scanning and hides its tips view, with the work
 * wrapped in click-tracking calls.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CaptureActivity$1 implements View.OnClickListener {
   final CaptureActivity this$0;
   
   CaptureActivity$1(CaptureActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      CrashTracker.onClick(v);
      // Scanning resumes before the tips view is hidden. The exit tracking call must stay last to
      // pair with the enter call.
      this.this$0.resumeScan();
      this.this$0.tipsView.setVisibility(View.GONE);
      NBSActionInstrumentation.onClickEventExit();
   }
}
