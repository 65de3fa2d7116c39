package com.gardatec.android.oneclickpay.open.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Tenpay SDK's bank-icon post-processing: the icon is shown as downloaded.
 */
class BitmapUtil {
    static Bitmap process(Context context, Bitmap bitmap) {
        return bitmap;
    }
}
