package com.jm.android.jmav.activity;

import android.widget.Toast;

class SaveFailRunnable implements Runnable {
    final SavePictureThread thread;

    SaveFailRunnable(SavePictureThread savePictureThread) {
        this.thread = savePictureThread;
    }

    @Override
    public void run() {
        // Runs on the handler's thread. 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.thread.activity, "保存失败，请稍后重试", 0).show();
    }
}
