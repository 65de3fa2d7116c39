/*
 * Completion listener for the image-verification request. On success it copies the drawable held
 * by the GetCodeImageHandler passed to the same request onto the target image view. Every outcome
 * hides the activity's progress dialog.
 */
package com.jm.android.selrelor.views;

import android.widget.ImageView;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.http.ApiResponse2;

class CodeImageRequestListener implements ApiRequest.ApiWithParamListener {

    final GetCodeImageDialog dialog;
    final ImageView imageView;
    final GetCodeImageHandler handler;

    CodeImageRequestListener(GetCodeImageDialog dialog2, ImageView imageView2, GetCodeImageHandler getCodeImageHandler) {
        this.dialog = dialog2;
        this.imageView = imageView2;
        this.handler = getCodeImageHandler;
    }

    @Override
    public void onSuccess(ApiResponse2 response) {
        this.imageView.setBackgroundDrawable(this.handler.drawable);
        this.dialog.activity.cancelProgressDialog();
    }

    @Override
    public void onFail(ApiResponse2 response) {
        this.dialog.activity.cancelProgressDialog();
    }

    @Override
    public void onError(ApiRequest.JMError error) {
        this.dialog.activity.cancelProgressDialog();
    }
}
