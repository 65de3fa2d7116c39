package com.jm.android.selrelor;

import android.graphics.Bitmap;

/** Shows the third-party account's avatar once it is loaded. */
class BindPhoneFirstAvatarCallback implements SelreLorBaseActivity.BitmapCallback {
    final BindPhoneFirstActivity activity;

    BindPhoneFirstAvatarCallback(BindPhoneFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null && !activity.isFinishing()) {
            activity.avatarView.setImageBitmap(bitmap);
        }
    }
}
