/*
 * Loads an image by URL through ImageLoader2 and returns processed bitmaps. setImageUri blurs the
 * fetched bitmap, darkens it and scales it to a target size. It then reports the result to the
 * listener and can also set it on the view. setImageUriForMineHeader instead scales the bitmap and
 * crops it from the center to screen width by a fixed header height. Both failure callbacks are
 * empty, so a failed load never reaches the listener.
 */
package com.jm.android.selrelor.usercenter.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.FetchBitmapCallback;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.util.BlurProcessor;
import com.jm.android.selrelor.presenter.usercenter.business.SingleContainer;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.baselib.tools.BitmapUtil;

/**
 * 模糊效果工具类
 *
 */
public class ImageLoaderCompactBlur {

    /**
     * 对图片进行模糊处理
     * @param url         需要处理图片的url
     * @param compactImageView          需要处理的ImageView
     * @param sizeOption  处理结果的尺寸
     *
     * @param listener    结果回调监听器
     * @param isBreak     为true时不把结果设置到ImageView上
     */
    public static void setImageUri(String url, final CompactImageView compactImageView,final SizeOption sizeOption, final OnProcessListener listener, final boolean isBreak) {

        // The fetched bitmap goes straight to blur, which runs inside this success callback.
        ImageLoader2.getInstance().fetchBitmap(url, new FetchBitmapCallback() {
            @Override
            public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                blur(bitmap, compactImageView, sizeOption, listener, isBreak);
            }

            @Override
            public void onFetchBitmapFailure(String url) {

            }
        });
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to cover a box as wide as the screen and
     * 156.7dp tall. It then crops the overflow equally from both ends of the long axis.
     */
    public static void setImageUriForMineHeader(String url, final CompactImageView compactImageView,final OnProcessListener listener) {
        ImageLoader2.getInstance().fetchBitmap(url, new FetchBitmapCallback() {
            @Override
            public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
                // Anything thrown while scaling or cropping, including an Error, is caught, and
                // the unprocessed bitmap is passed to the listener instead.
                try {
                    if (compactImageView == null || bitmap == null)
                        return;
                    Bitmap bResize;
                    float bitmapW = bitmap.getWidth();
                    float bitmapH = bitmap.getHeight();

                    if (bitmapW <= 0 || bitmapH <= 0)
                        return;

                    float imageW = DensityUtils.getScreenWidth(compactImageView.getContext());
                    float imageH = DensityUtils.dpToPx(156.7f);
                    float imageWbiH = imageW / imageH;
                    float bitmapWbiH = bitmapW / bitmapH;

                    // Example: a 1080x470 box (ratio about 2.3) and an 800x600 bitmap (ratio
                    // 1.33). The bitmap is scaled by 1.35 to 1080x810, and 470 rows are cropped
                    // from row (810-470)/2=170. Otherwise the height is filled and columns are
                    // cropped.
                    if (imageWbiH >= bitmapWbiH) {
                        float bi = imageW / bitmapW;
                        Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap,
                                (int) (bitmapW * bi), (int) (bitmapH * bi), true);
                        bResize = Bitmap.createBitmap(bitmapScale, 0,
                                (int) ((bitmapScale.getHeight() - imageH) / 2), bitmapScale.getWidth(), (int) imageH,null, false);
                    } else {
                        float bi = imageH / bitmapH;
                        Bitmap bitmapScale = Bitmap.createScaledBitmap(bitmap,
                                (int) (bitmapW * bi), (int) (bitmapH * bi), true);
                        bResize = Bitmap.createBitmap(bitmapScale,
                                (int) ((bitmapScale.getWidth() - imageW) / 2), 0, (int) imageW, bitmapScale.getHeight(),null, false);
                    }
                    listener.onProcessSuccess(bResize);
                } catch (Throwable e) {
                    //出错时直接回调原图
                    listener.onProcessSuccess(bitmap);
                }
            }

            @Override
            public void onFetchBitmapFailure(String url) {
            }
        });
    }

    /**
     * 对图片进行模糊处理并缩放到指定尺寸
     */
    private static void blur(Bitmap bitmap, CompactImageView compactImageView, SizeOption sizeOption, OnProcessListener listener, boolean isBreak) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A null sizeOption falls back to screen width by 157dp.
        if (sizeOption == null) {
            sizeOption = SizeOption.getDefaultOption();
        }

        //先把原始图片绘制到新的位图上
        Bitmap scaledBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Drawing into a new ARGB_8888 bitmap gives the blur a mutable copy in a known pixel
        // format and leaves the fetched bitmap untouched.
        Canvas canvas = new Canvas(scaledBitmap2);

        Paint paint = new Paint();

        paint.setFlags(Paint.FILTER_BITMAP_FLAG);

        canvas.drawBitmap(bitmap, 0, 0, paint);
        Bitmap scaledBitmap = null;
        //再对图片进行模糊处理

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and up, BlurProcessor blurs with radius 25 and overlays black at alpha
            // 0x47. If it throws, or on older APIs, BitmapUtil.blur is used with the same radius.
            final int overlayColor = 0x47000000;//模糊后叠加的半透明黑色
            try {
                BlurProcessor blurryUtil = new BlurProcessor()
                        .setRadius(25)
                        .setColor(overlayColor);
                scaledBitmap = blurryUtil.blur(SingleContainer.getApplicationContext(),scaledBitmap2);
            }catch (Exception e) {
                scaledBitmap = BitmapUtil.blur(scaledBitmap2, 25, 1);
            }
        } else {
            scaledBitmap = BitmapUtil.blur(scaledBitmap2, 25, 1);
        }

        // The output size comes only from sizeOption, so the source aspect ratio is not kept.
        Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(scaledBitmap, sizeOption.getWidth(), sizeOption.getHeight(), true);

        // The blurred intermediate is recycled after scaling, because only the scaled copy is
        // handed on.
        if(null != scaledBitmap && !scaledBitmap.isRecycled()) scaledBitmap.recycle();

        // The listener sees the result before the view is updated. When isBreak is true, the
        // result is not set on compactImageView.
        if (listener != null)
            listener.onProcessSuccess(scaledBitmap1);
        //处理结果后，再显示在ImageView中
        //一旦终止后续操作业务操作,则不用再更新imageView的图片
        if (!isBreak)
            compactImageView.setImageBitmap(scaledBitmap1);
    }

    /**
     * Pixel size of the blurred output. The fields are package-visible and set only through the
     * constructor.
     */
    public static class SizeOption {
        int width, height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public SizeOption(int width, int height) {
            super();
            this.width = width;
            this.height = height;
        }

        public static SizeOption getDefaultOption() {
            return new SizeOption(DensityUtils.getScreenWidth(),DensityUtils.dpToPx(157f));
        }
    }


    /**
     * Process 结果回调
     *
     */
    public static interface OnProcessListener {
        public void onProcessSuccess(Bitmap bitmap);
    }

}
