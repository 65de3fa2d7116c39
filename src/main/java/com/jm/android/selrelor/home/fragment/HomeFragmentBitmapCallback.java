/*
 * Callback that shows a loaded bitmap in the ImageView captured at construction, so each instance
 * always fills the same target view.
 */
package com.jm.android.selrelor.home.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;

class HomeFragmentBitmapCallback implements SelreLorBaseActivity.BitmapCallback {
    final HomeFragment homeFragment;
    final ImageView imageView;

    HomeFragmentBitmapCallback(HomeFragment homeFragment, ImageView imageView) {
        this.homeFragment = homeFragment;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
