package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.http.ApiFailure;

/**
 * Has no parse override of its own, so only ApiFailure's parsing runs.
 */
public class OnlineResp extends ApiFailure {

    //  url
    public String  customer_service_center_url;
}
