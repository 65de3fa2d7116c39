package com.selrelor.usercenter.component.tool;

import android.graphics.Bitmap;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.android.imageloadercompact.BitmapFetchListener;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;

/**
 * Fetches the image at uri and centre-crops it to the header size: full screen width by 207dp.
 * Failures of the fetch produce no callback.
 */
public class ImageLoaderCompactBlur {
    public interface OnProcessListener {
        void onProcessSuccess(Bitmap bitmap);
    }

    public static void setImageUriForMineHeader(final String uri, final CompactImageView compactImageView, final OnProcessListener processListener) {
        ImageLoader2.getInstance().fetchBitmap(uri, new BitmapFetchListener() {
            @Override
            public void onFetchBitmapFailure(String s) {
            }

            @Override
            public void onFetchBitmapSuccess(String s, Bitmap bitmap) {
                Bitmap bitmapCut = null;
                try {
                    // With no view or no bitmap nothing is reported, so the listener may never be
                    // called.
                    if (compactImageView == null || bitmap == null) {
                        return;
                    }
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                        return;
                    }

                    Bitmap bitmapLarge;
                    float imageWidth = ScreenUtils.getScreenWidth(compactImageView.getContext());
                    float imageHeight = ScreenUtils.dpToPx(207.0F);
                    float scale = 0;
                    float imageRatio = imageWidth / imageHeight;
                    float bitmapRatio = bitmapWidth / bitmapHeight;
                    // If the header is wider relative to its height than the bitmap, scale to the
                    // header width and crop top and bottom. Otherwise scale to the header height
                    // and crop the sides. Example: 1080x621 header (ratio 1.74) and an 800x600
                    // bitmap (ratio 1.33) give scale 1.35, a 1080x810 bitmap, and a crop starting
                    // at y=(810-621)/2=94.
                    if (imageRatio >= bitmapRatio) {
                        // 截短上下
                        scale = imageWidth / bitmapWidth;
                        bitmapLarge = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), true);
                        bitmapCut = Bitmap.createBitmap(bitmapLarge, 0, (int) ((bitmapLarge.getHeight() - imageHeight) / 2), bitmapLarge.getWidth(), (int) imageHeight, null, false);
                    } else {
                        scale = imageHeight / bitmapHeight;
                        //截短左右
                        bitmapLarge = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth * scale), (int) (bitmapHeight * scale), true);
                        bitmapCut = Bitmap.createBitmap(bitmapLarge, (int) ((bitmapLarge.getWidth() - imageWidth) / 2), 0, (int) imageWidth, bitmapLarge.getHeight(), null, false);
                    }
                    processListener.onProcessSuccess(bitmapCut);
                } catch (Throwable t) {
                    processListener.onProcessSuccess(bitmap);
                }
            }
        });
    }
}
