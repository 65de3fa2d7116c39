/*
 * Saves the picture currently shown when clicked. It builds a file name from the image URL with
 * DownloadFileUtils, then passes a file in saveDir, together with the URL, to saveImage.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.util.DownloadFileUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
class PictureSaveClickListener implements View.OnClickListener {
    final PictureBrowseActivity activity;

    PictureSaveClickListener(PictureBrowseActivity pictureBrowseActivity) {
        this.activity = pictureBrowseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Does nothing if saveDir is empty or currentIndex is out of range for either imageUrls or
        // photoViews; for example, with 3 URLs, currentIndex 3 is skipped.
        if (!(TextUtils.isEmpty(this.activity.saveDir) || this.activity.imageUrls.size() <= this.activity.currentIndex || this.activity.photoViews.size() <= this.activity.currentIndex)) {
            String str = this.activity.imageUrls.get(this.activity.currentIndex);
            String buildFileName = DownloadFileUtils.buildFileName(str, true);
            // ".jpg" is appended whenever isImageFile returns true for the built name.
            if (this.activity.isImageFile(buildFileName)) {
                buildFileName = buildFileName + ".jpg";
            }
            this.activity.saveImage(new File(this.activity.saveDir, buildFileName), str);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
