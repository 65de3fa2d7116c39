/*
 * Renders the full content of a ScrollView into a bitmap and saves it to the device image store,
 * returning a file path for sharing. getScrollViewBitmap builds the bitmap, and createShareFile
 * inserts it, recycles it and resolves the returned content URI to a path through
 * getRealPathFromURI.
 */
package com.selrelor.girls.detail.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.jm.android.jumeisdk.SelrelorLogManager;

public class LongPictureUtil {
    private static final String TAG = "LongPictureUtil";

    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        // Summing the heights of all children makes the bitmap cover content scrolled out of view,
        // not just the visible viewport; for example, children of 1200 and 300 px give a 1500 px
        // bitmap.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        SelrelorLogManager.getInstance().info(TAG, "scroll view: child h=" + height);
        SelrelorLogManager.getInstance().info(TAG, "scroll view: height=" + scrollView.getHeight());
        SelrelorLogManager.getInstance().info(TAG, "scroll view: measuredHeight=" + scrollView.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // The background is filled first so that areas the views leave transparent show this
        // colour in the saved image.
        canvas.drawColor(Color.parseColor("#f2f7fa"));
        scrollView.draw(canvas);
        return bitmap;
    }

    public static String createShareFile(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
        // The bitmap is recycled here, so callers must not use it after this call.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Returns an empty string when the insert yields no URI.
        return TextUtils.isEmpty(url) ? "" : getRealPathFromURI(context, Uri.parse(url));
    }

    private static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null) {
                return "";
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The cursor is closed on every exit path, including the early null return and any
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
