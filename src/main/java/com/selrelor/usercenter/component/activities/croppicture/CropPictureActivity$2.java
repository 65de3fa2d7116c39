/*
 * Click handler that closes the crop activity without setting any result of its own, wrapped in
 * trace engine enter and exit calls.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CropPictureActivity$2 implements View.OnClickListener {

   CropPictureActivity$2(CropPictureActivity activity) {
      this.activity = activity;
   }
   final CropPictureActivity activity;

   @Override
   public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v, this);
      this.activity.finish();
      // This exit call pairs with the enter call above, after finish has been requested.
      NBSEventTraceEngine.onClickEventExit();
   }
}
