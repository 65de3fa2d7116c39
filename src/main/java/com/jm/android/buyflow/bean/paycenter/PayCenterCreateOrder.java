/*
 * Response to order creation, holding status, notice and the pay_req, redirect_url and url
 * strings.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class PayCenterCreateOrder extends BaseRsp {

    public String status;
    public String pay_req;
    public String redirect_url;
    public String url;
    public String notice;

}
