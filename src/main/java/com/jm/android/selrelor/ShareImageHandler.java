/*
 * Receives the Bitmap that BitmapLoadThread posts as message 0, shows it in goodsIcon and clears
 * goodsIcon's background drawable. Other what values and a null bitmap change nothing.
 */
package com.jm.android.selrelor;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ShareImageHandler extends Handler {
    final ShareGoodsInfoActivity activity;

    ShareImageHandler(ShareGoodsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bitmap mBitmap = (Bitmap) msg.obj;
                if (null != mBitmap) {
                    activity.goodsIcon.setImageBitmap(mBitmap);
                    activity.goodsIcon.setBackgroundDrawable(null);
                }
                break;
        }
    }
}
