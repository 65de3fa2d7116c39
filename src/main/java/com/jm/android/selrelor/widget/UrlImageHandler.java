/*
 * Applies loaded bitmaps to a UrlImageView on the looper given to the constructor. Message 1
 * carries a bitmap in obj. For waterfall views it resizes the view, for tab bar images it caches a
 * copy, and then it hands the bitmap to the background or image setter. Messages 2 and 3 apply
 * view.mCrrentBitmap as the image or the background. They report success or failure to
 * imageViewLoadImage and set isExistBitmap. Other codes are ignored.
 */
package com.jm.android.selrelor.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.g.model.ImageRef;

class UrlImageHandler extends Handler{

    final UrlImageView view;

    UrlImageHandler(UrlImageView view,Looper looper) {
        super(looper);
        this.view = view;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {

                Bitmap bitmap = (Bitmap) msg.obj;
                if (view.mIsWaterFall) {
                    if (bitmap != null && !bitmap.isRecycled() && view.getContext() != null) {
                        // A waterfall item is half the screen width, with height scaled to keep
                        // the aspect ratio. For example, a 1080 screen gives 540; a 270x400 bitmap
                        // gives ratio 0.5 and height 800. The layout width is 540 minus 4 dp.
                        float width = LoginHelper.getScreenWidth(view.getContext()) / 2.0f;
                        float ratio = bitmap.getWidth() / width;
                        float height = bitmap.getHeight() / ratio;
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width - LoginHelper.dip2px(view.getContext(), 4.0f), (int) height);
                        view.setLayoutParams(layoutParams);
                    }
                }
                if (view.isTabBarImg && bitmap != null && !bitmap.isRecycled()){
                    // The cached copy drops the last pixel column and row and is stored in the
                    // class-wide map keyed by the image url.
                    Bitmap newBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth()-1,bitmap.getHeight()-1);
                    UrlImageView.tabBarImgMap.put(view.mImgUrl, newBmp);
                }
                if (view.isBackground) {
                    // Each ref pairs the view's current url with the current time.
                    view.setImageBackgroundBmp(new ImageRef(view.mImgUrl, System.currentTimeMillis()), bitmap);
                } else {
                    view.setImageBmp(new ImageRef(view.mImgUrl, System.currentTimeMillis()), bitmap);
                }
            }
            break;


            case 2:
                // The bitmap is set even when it is null, and only the listener check decides
                // success.
                view.setImageBitmap(view.mCrrentBitmap);
                if (view.imageViewLoadImage != null) {
                    if (view.mCrrentBitmap != null) {
                        view.imageViewLoadImage.onLoadSuccess();
                        view.isExistBitmap = true;
                    } else {
                        view.imageViewLoadImage.onLoadFailed();
                        view.isExistBitmap = false;
                    }
                } else {
                    // Without a listener, isExistBitmap is false even when a bitmap was set.
                    view.isExistBitmap = false;
                }

                break;

            case 3:
                BitmapDrawable bitmapDrawable = new BitmapDrawable(view.mCrrentBitmap);

                // A drawable wrapping mCrrentBitmap is set as the background even when that bitmap
                // is null.
                view.setBackgroundDrawable(bitmapDrawable);
                if (view.imageViewLoadImage != null) {
                    if (view.mCrrentBitmap != null) {
                        view.imageViewLoadImage.onLoadSuccess();
                        view.isExistBitmap = true;
                    } else {
                        view.imageViewLoadImage.onLoadFailed();
                        view.isExistBitmap = false;
                    }
                } else {
                    view.isExistBitmap = false;
                }
                break;

            default:
                break;
        }

    }
}
