package com.jm.android.selrelor.social.payment;

import android.app.Activity;

import com.jm.android.jmav.entity.GratuityRsp;
import com.jm.android.jmav.social.GratuityHandler;
import com.jm.android.jmav.social.PayCallback;

public class GratuityPayment extends PaymentFlow implements GratuityHandler {

    /**
     * 打赏时调起对应的支付方式支付
     *
     * @param activity  打赏的依赖方activity
     * @param url       未使用
     * @param gratuity  打赏请求结果
     * @param listener  支付结果回调
     */
    @Override
    public String startGratuity(final Activity activity, final String url, final GratuityRsp gratuity, final PayCallback listener) {
        // url is ignored and an empty string is always returned; the outcome reaches the caller
        // only through listener.
        pay(gratuity, activity, listener);
        return "";
    }
}
