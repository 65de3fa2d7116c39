/*
 * Click handler for confirming a crop: it clips the image shown in the activity's clip layout,
 * tries to cache it, sets the result code from whether that worked, and closes the activity, all
 * between trace engine enter and exit calls.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CropPictureActivity$1 implements View.OnClickListener {

   CropPictureActivity$1(CropPictureActivity activity) {
      this.activity = activity;
   }
   final CropPictureActivity activity;

   @Override
   public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v, this);
      Bitmap bitmap = this.activity.mClipImageLayout.clip();
      // -1 is Activity.RESULT_OK and 0 is Activity.RESULT_CANCELED, when the picture was not saved.
      this.activity.setResult(this.activity.cacheFile(bitmap) ? -1 : 0);
      // The result must be set before finishing so the caller gets it.
      this.activity.finish();
      NBSEventTraceEngine.onClickEventExit();
   }
}
