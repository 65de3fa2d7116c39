/*
 * Crops the visible clip region, caches the bitmap through the activity, reports success or
 * cancellation to the caller, and closes the screen.
 */
package com.selrelor.usercenter.component.activities.croppicture;

import android.graphics.Bitmap;
import android.view.View;

import com.jm.android.owl.core.instrument.CrashTracker;
import com.selrelor.uiwidget.clip.ClipImageLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SaveClickListener implements View.OnClickListener {

    private final CropPictureActivity activity;

    SaveClickListener(CropPictureActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Read directly from the activity field, so the layout must already be assigned before any
        // click arrives.
        ClipImageLayout clipImageLayout = activity.mClipImageLayout;
        CrashTracker.onClick(v);
        Bitmap bitmap = clipImageLayout.clip();
        // Result is set before finishing so it is the code delivered back; a failed cache reports
        // cancellation.
        activity.setResult(activity.cacheFile(bitmap) ? CropPictureActivity.RESULT_OK : CropPictureActivity.RESULT_CANCELED);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
