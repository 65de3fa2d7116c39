/*
 * Click listener that opens the system picker for images in external media storage, so the user
 * can choose a picture instead of using the camera.
 */
package com.jm.android.selrelor.zxing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.jm.android.jumeisdk.AppConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PickImageClickListener implements View.OnClickListener {

    final CaptureActivity activity;

    PickImageClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The chosen image comes back to the activity's onActivityResult with request code 1.
            this.activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            if (AppConfig.debugEnabled) {
                e.printStackTrace();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
