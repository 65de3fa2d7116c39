package com.jm.android.selrelor.paylib.thirdpay;

/**
 * 支付回调接口
 */
public interface PayResultCallback {
    /**
     * 支付成功
     */
    void onSuccess(int code1, PayResult result);

    /**
     * 支付失败
     */
    void onFailure(int code1, PayResult result);

    /**
     * 取消支付
     */
    void onCancel(int code1, PayResult result);

    /**
     * 正在检查支付结果
     */
    void onPending(int code1, PayResult result);


}
