/*
 * Stops the fragment's image composition when its dialog is cancelled, by calling
 * cancelComposeImages on the fragment's mShortVideoComposer.
 */
package com.selrelor.videorelease.choose;

import android.content.DialogInterface;

class ComposeCancelListener implements DialogInterface.OnCancelListener {
    final TCImageChooseFragment fragment;

    ComposeCancelListener(TCImageChooseFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.fragment.mShortVideoComposer.cancelComposeImages();
    }
}
