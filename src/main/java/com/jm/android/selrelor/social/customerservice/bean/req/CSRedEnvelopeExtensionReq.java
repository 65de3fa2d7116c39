/*
 * Red envelope extension payload with a coupon id, description, amount and claim status, each
 * typed as a string.
 */
package com.jm.android.selrelor.social.customerservice.bean.req;

public class CSRedEnvelopeExtensionReq extends CSBaseExtensionReq {
    
    /** 红包id */
    public String couponNumber;
    /** 红包描述 */
    public String couponDescription;
    /** 红包价格 */
    public String couponAmount;
    /** 红包的状态0：未领取；1：已经领取。 */
    public String couponStatus;
	
}
