/*
 * Receives a fetched bitmap for a new metro card and sets it, fitted by BitmapUtils.wrapBitmap to
 * the root view's measured size, as that view's background. A failed fetch, or a wrapped bitmap
 * that is null or recycled, clears the background to resource 0 instead.
 */
package com.jm.android.selrelor.home.view.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.imageloadercompact.BitmapFetchListener;
import com.jm.android.selrelor.baselib.util.BitmapUtils;

class NewMetroImageCallback implements BitmapFetchListener {

    final NewMetroCardViewHolder holder;

    NewMetroImageCallback(NewMetroCardViewHolder h) {
        this.holder = h;
    }

    @Override
    public void onFetchBitmapSuccess(String url, Bitmap bitmap) {
        int w = this.holder.mRootView.getMeasuredWidth();
        int h = this.holder.mRootView.getMeasuredHeight();

        // An unmeasured view reports 0 width or height; in that case the bitmap is dropped and the
        // current background stays unchanged.
        if (w > 0 && h > 0) {
            Bitmap wrapped = BitmapUtils.wrapBitmap(bitmap, w, h);

            if (wrapped == null || wrapped.isRecycled()) {
                this.holder.mRootView.setBackgroundResource(0);
                return;
            }

            BitmapDrawable d = new BitmapDrawable(wrapped);
            this.holder.mRootView.setBackgroundDrawable(d);
        }
    }

    @Override
    public void onFetchBitmapFailure(String imageUrl) {
        this.holder.mRootView.setBackgroundResource(0);
    }
}
