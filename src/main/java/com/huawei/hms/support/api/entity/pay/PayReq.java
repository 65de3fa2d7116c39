package com.huawei.hms.support.api.entity.pay;

import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Payment request
 */
public class PayReq implements com.huawei.hms.core.aidl.IMessageEntity {
    /**
     * service url
     */
    @Packed
    public String url;
    /**
     * request id
     */
    @Packed
    public String requestId;
    /**
     * merchant id
     */
    @Packed
    public String merchantId;
    /**
     * application id
     */
    @Packed
    public String applicationID;
    /**
     * country code
     */
    @Packed
    public String country;
    /**
     * currency code
     */
    @Packed
    public String currency;
    /**
     * payment amount
     */
    @Packed
    public String amount;
    /**
     * product name
     */
    @Packed
    public String productName;
    /**
     * products description
     */
    @Packed
    public String productDesc;
    /**
     * Merchant name
     */
    @Packed
    public String merchantName;
    /**
     * Service catalog
     */
    @Packed
    public String serviceCatalog;
    /**
     * URL version
     */
    @Packed
    public String urlVer;
    /**
     * Partner ids
     */
    @Packed
    public String partnerIDs;
    /**
     * Extend parameter
     */
    @Packed
    public String extReserved;
    /**
     * Signature
     */
    @Packed
    public String sign;
    /**
     * Gift amount
     */
    @Packed
    public long gftAmt;
    /**
     * Sent next to gftAmt. As a long it is 0 when never set.
     */
    @Packed
    public long ingftAmt;
    /**
     * Valid time
     */
    @Packed
    public int validTime;
    /**
     * Expire time
     */
    @Packed
    public String expireTime;
    /**
     * Sent next to sign and holds its own value. It is null when never set, unlike the int and
     * long fields, which read 0.
     */
    @Packed
    public String inSign;
    /**
     * Source SDK channel
     */
    @Packed
    public int sdkChannel;

}
