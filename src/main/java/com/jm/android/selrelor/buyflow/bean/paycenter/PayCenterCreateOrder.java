package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * Response to creating an order. Every field is a string, and absent keys stay null.
 */
public class PayCenterCreateOrder extends BaseRsp {
    public String status;

    public String pay_req;

    public String redirect_url;

    public String url;//在支付成功的状态下 url 可以支持 webview 的 navi。

    public String notice;
}
