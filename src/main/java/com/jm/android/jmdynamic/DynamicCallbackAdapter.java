/*
 * Forwards download results to the owning manager: a response that handleResponse rejects ends in
 * notifyFailure, while a failed download ends in notifyError.
 */
package com.jm.android.jmdynamic;

import com.jm.android.jmdynamic.downloader.DownloadCallback;

class DynamicCallbackAdapter implements DownloadCallback {

    final BaseDynamicManager owner;

    DynamicCallbackAdapter(BaseDynamicManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        if (!owner.handleResponse(response)) {
            owner.notifyFailure();
        }
    }

    @Override
    public void onFailure() {
        owner.notifyError();
    }

}
