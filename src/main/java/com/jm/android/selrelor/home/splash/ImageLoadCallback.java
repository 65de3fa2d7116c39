/*
 * Records in the given SharedPreferences that an image finished downloading by setting
 * "img_loaded" to true. A failed fetch leaves the flag as it was.
 */
package com.jm.android.selrelor.home.splash;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.imageloadercompact.BitmapFetchListener;

class ImageLoadCallback implements BitmapFetchListener {
    final HomeFragmentPresenter presenter;
    final SharedPreferences preferences;

    ImageLoadCallback(HomeFragmentPresenter presenter, SharedPreferences sharedPreferences) {
        this.presenter = presenter;
        this.preferences = sharedPreferences;
    }

    @Override // com.android.imageloadercompact.BitmapFetchListener
    public void onFetchBitmapSuccess(String str, Bitmap bitmap) {
        // apply writes to disk asynchronously, so the flag is visible through these preferences at
        // once but may not be persisted yet if the process ends.
        this.preferences.edit().putBoolean("img_loaded", true).apply();
    }

    @Override // com.android.imageloadercompact.BitmapFetchListener
    public void onFetchBitmapFailure(String str) {
    }
}
