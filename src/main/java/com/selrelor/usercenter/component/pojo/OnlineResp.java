/*
 * Single-field response carrying the online customer-service home URL.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class OnlineResp extends BaseJsonData {

    /**  在线客服主页url */
    public String customer_service_center_url;

}
