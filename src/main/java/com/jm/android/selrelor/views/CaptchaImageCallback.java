/*
 * Handles the result of a captcha image request. On success it puts the drawable held by the
 * handler behind the target ImageView. On every outcome it closes the activity's progress dialog,
 * so the spinner never stays up after the request ends.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.widget.ImageView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class CaptchaImageCallback extends JMNewDefaultRequestListener {
    
    final CaptchaView captchaView;
    final ImageView imageView;
    final GetCodeImageHandler handler;
    final SelreLorBaseActivity activity;
    
    CaptchaImageCallback(CaptchaView captchaView, Context context, ImageView imageView,
                         GetCodeImageHandler handler, SelreLorBaseActivity activity) {
        super(context);
        this.captchaView = captchaView;
        this.imageView = imageView;
        this.handler = handler;
        this.activity = activity;
    }
    
    @Override
    public void onExSuccess(RequestResult rr) {
        // The drawable is read from the handler's image field only here, once the request has
        // reported success.
        imageView.setBackgroundDrawable(handler.image);
        activity.dismissProgressDialog();
    }
    
    @Override
    public void onExFailed(RequestResult rr) {
        activity.dismissProgressDialog();
    }
    
    @Override
    public void onExError(JMNewError error) {
        activity.dismissProgressDialog();
    }
}
