/*
 * Click handler that opens the system image picker for CaptureActivity and tracks the click.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.jm.android.jumeisdk.SdkConstants;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CaptureActivity$5 implements View.OnClickListener {
   final CaptureActivity this$0;
   
   CaptureActivity$5(CaptureActivity this$0) {
      this.this$0 = this$0;
   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);

      try {
         CrashTracker.onClick(v);
         Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         // Request code 1 marks the picked image's result for the activity. If no app can handle
         // the pick, the exception is caught and the click does nothing.
         this.this$0.startActivityForResult(pickIntent, 1);
      } catch (Exception e) {
         // Stack traces print only in debug builds, and the exit tracking call still runs either
         // way.
         if(SdkConstants.isDebug) {
            e.printStackTrace();
         }
      }

      NBSActionInstrumentation.onClickEventExit();
   }
}
