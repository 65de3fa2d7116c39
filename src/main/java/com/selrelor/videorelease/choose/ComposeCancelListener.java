package com.selrelor.videorelease.choose;

import android.content.DialogInterface;

class ComposeCancelListener implements DialogInterface.OnCancelListener {
    final /* synthetic */ TCImageChooseFragment this$0;

    ComposeCancelListener(TCImageChooseFragment tCImageChooseFragment) {
        this.this$0 = tCImageChooseFragment;
    }

    /**
     * Cancelling the dialog also cancels the image composition running in the fragment's composer.
     */
    public void onCancel(DialogInterface dialogInterface) {
        this.this$0.mShortVideoComposer.cancelComposeImages();
    }
}
