/*
 * Click handler that opens SelreLorMagicHlpActivity from CaptureActivity, passing an integer extra
 * under "type_magic_sauma" in a Bundle.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jm.android.selrelor.SelreLorMagicHlpActivity;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CaptureActivity$4 implements View.OnClickListener {
   final CaptureActivity this$0;
   
   CaptureActivity$4(CaptureActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      CrashTracker.onClick(v);
      Bundle bundle = new Bundle();
      // putExtras adds the Bundle's entries to the intent, so the started activity reads this
      // value from its launching intent's extras under the same key.
      bundle.putInt("type_magic_sauma", 2);
      Intent intent = new Intent(this.this$0, SelreLorMagicHlpActivity.class);
      intent.putExtras(bundle);
      // Started without requesting a result, so nothing comes back to CaptureActivity.
      this.this$0.startActivity(intent);
      NBSActionInstrumentation.onClickEventExit();
   }
}
