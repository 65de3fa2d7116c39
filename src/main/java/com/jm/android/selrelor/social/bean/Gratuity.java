/*
 * Response carrying an order code, a gateway and a partner signature on top of the base response.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;

public class Gratuity extends BaseRsp implements Serializable{
    public String order_code;
    public String gateway;
    public String partnerSign;
}
