/*
 * Shows a short failure toast, using the activity of the SavePictureThread that posted it as the
 * context.
 */
package com.jm.android.jmav.activity;

import android.widget.Toast;

class SaveFailRunnable implements Runnable {
    final SavePictureThread thread;

    SaveFailRunnable(SavePictureThread savePictureThread) {
        this.thread = savePictureThread;
    }

    @Override
    public void run() {
        // Runs on the handler's thread.
        Toast.makeText(this.thread.activity, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
