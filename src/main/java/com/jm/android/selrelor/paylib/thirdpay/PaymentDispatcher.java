/*
 * Routes a payment to the PaymentUtil that matches both the channel constant and the runtime type
 * of the sign data. Every failure to route is reported through onFailure, with code -1 and subCode
 * -10001.
 */
package com.jm.android.selrelor.paylib.thirdpay;

import android.app.Activity;

import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayNativeSign;
import com.jm.android.selrelor.paylib.thirdpay.alipay.AlipayUtil;
import com.jm.android.selrelor.paylib.thirdpay.unpay.UnionPayParameter;
import com.jm.android.selrelor.paylib.thirdpay.unpay.UnionPayUtil;
import com.jm.android.selrelor.paylib.thirdpay.wx.WeixinPayUtil;
import com.jm.android.selrelor.paylib.thirdpay.wx.WxPayParams;

/**
 * 按支付方式选择对应的支付实现发起支付
 */
public class PaymentDispatcher {

    /**
     * Only the description tells an unsupported pairing apart from null parameters. With a null
     * callback, a failure is dropped without any notice.
     */
    public static void pay(Activity context, int paymentType, PayParameter paySignData, PayResultCallback resultCallback) {
        if (paySignData != null) {
            PaymentUtil paymentUtil = null;
            // Each case needs both the type constant and the matching PayParameter subclass. For
            // example, ALIPAY with WxPayParams falls through to the unsupported branch.
            switch (paymentType) {
                case PayParameter.ALIPAY:
                    if (paySignData instanceof AlipayNativeSign) {
                        paymentUtil = new AlipayUtil();
                    }
                    break;
                case PayParameter.WECHAT:
                    if(paySignData instanceof WxPayParams) {
                        paymentUtil = new WeixinPayUtil();
                    }
                    break;
                case PayParameter.UNIONPAY:
                    if (paySignData instanceof UnionPayParameter) {
                        paymentUtil = new UnionPayUtil();
                    }
                    break;
                default:
                    break;
            }

            // A fresh util is built for each call, and the callback is handed on to it unchanged.
            if(paymentUtil != null) {
                paymentUtil.pay(context, paySignData, resultCallback);
            } else if(resultCallback != null){
                resultCallback.onFailure(paymentType, new PayResult(-1, "暂不支持此支付方式", -10001));
            }
        } else {
            // Null sign data fails at once, before the channel is checked.
            if(resultCallback != null) {
                resultCallback.onFailure(paymentType, new PayResult(-1, "支付参数为空", -10001));
            }
        }
    }
}
