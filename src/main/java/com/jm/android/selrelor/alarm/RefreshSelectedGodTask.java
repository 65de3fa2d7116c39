package com.jm.android.selrelor.alarm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import unnamed.GodAlarmInfo;

/**
 * Shows the selected god's home picture, which the download manager saved to homePicPath.
 */
class RefreshSelectedGodTask implements Runnable {
    final GodWakeYouUpActivity activity;

    RefreshSelectedGodTask(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GodAlarmInfo info = activity.god;
        if (info == null || TextUtils.isEmpty(info.homePicPath)) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(info.homePicPath);
        if (bitmap != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.godIcon.setImageBitmap(bitmap);
                }
            });
        }
    }
}
