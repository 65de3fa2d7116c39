/*
 * Bitmap callback that puts the loaded bitmap into the banner ImageView it was constructed with.
 * The fragment reference is stored beside it, but this method only touches the view.
 */
package com.jm.android.selrelor.home.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;

class BannerImageSetter implements SelreLorBaseActivity.BitmapCallback {
  final HomeFragment fragment;
  final ImageView imageView;

  BannerImageSetter(HomeFragment fragment, ImageView imageView) {
    this.fragment = fragment;
    this.imageView = imageView;
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap) {
    imageView.setImageBitmap(bitmap);
  }
}
