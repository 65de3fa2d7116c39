/*
 * Toggles the presenter's loading indicator in response to posted messages, reading the
 * presenter's view, pendingRequestId and destroyed flag on every call.
 */
package com.jm.android.selrelor.detail.product.presenter;

import android.os.Handler;
import android.os.Message;

class DetailMessageHandler extends Handler{
    final ProductDetailPresenter presenter;

    DetailMessageHandler(ProductDetailPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for every message, before the destroyed check, whenever a request id other than -1
        // is recorded.
        if (presenter.getView() != null && presenter.pendingRequestId != -1) {
            presenter.getView().showLoading();
        }
        if (!presenter.destroyed) {
            switch (msg.what) {
                case 3:
                    if (presenter.getView() != null) {
                        presenter.getView().hideLoading();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
