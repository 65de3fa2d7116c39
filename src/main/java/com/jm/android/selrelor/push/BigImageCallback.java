/*
 * Finishes an image notification once its picture load ends. On success the bitmap goes into the
 * expanded layout's image view. Either way the prepared notification is posted, so a failed
 * download still shows the text.
 */
package com.jm.android.selrelor.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.imageloadercompact.BitmapFetchListener;
import com.jm.android.selrelor.R;

final class BigImageCallback implements BitmapFetchListener {
    final RemoteViews views;
    final NotificationManager notificationManager;
    final Notification notification;

    BigImageCallback(RemoteViews views, NotificationManager notificationManager, Notification notification) {
        this.views = views;
        this.notificationManager = notificationManager;
        this.notification = notification;
    }

    @Override
    public void onFetchBitmapSuccess(String attachment, Bitmap bitmap) {
        views.setImageViewBitmap(R.id.content_imgae, bitmap);
        // Posts under PushNotifier.requestCode as it stands when the load completes, not a value
        // captured at construction.
        notificationManager.notify(PushNotifier.requestCode, notification);
    }

    @Override
    public void onFetchBitmapFailure(String attachment) {
        Log.e(PushNotifier.TAG, "onFetchBitmapFailure()...s:" + attachment);
        notificationManager.notify(PushNotifier.requestCode, notification);
    }
}
