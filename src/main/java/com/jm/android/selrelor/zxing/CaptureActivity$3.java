/*
 * Click handler that closes CaptureActivity and reports the click to the tracking calls around it.
 */
package com.jm.android.selrelor.zxing;

import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CaptureActivity$3 implements View.OnClickListener {
   final CaptureActivity this$0;
   
   CaptureActivity$3(CaptureActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      CrashTracker.onClick(v);
      // finish() only schedules the activity's teardown, so the exit tracking call after it still
      // runs.
      this.this$0.finish();
      NBSActionInstrumentation.onClickEventExit();
   }
}
