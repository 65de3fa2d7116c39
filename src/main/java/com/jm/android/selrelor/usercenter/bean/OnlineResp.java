package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;


/**
 * Has no parse override of its own, so only BaseJsonData's parsing runs.
 */
public class OnlineResp extends BaseJsonData {

    //  url
    public String  customer_service_center_url;
}
