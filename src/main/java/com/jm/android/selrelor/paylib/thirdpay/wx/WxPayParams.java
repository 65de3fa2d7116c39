/*
 * Holds WeChat Pay order fields parsed from JSON by fastjson, where each JSONField name maps a
 * lowercase server key onto a field, and copies them onto a WeChat SDK PayReq.
 */
package com.jm.android.selrelor.paylib.thirdpay.wx;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.selrelor.paylib.thirdpay.PayParameter;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付参数
 */
public class WxPayParams extends PayParameter {

    /**
     * 应用APPID
     */
    @JSONField(name = "appid")
    public String appId;

    /**
     * 商户号
     */
    @JSONField(name = "partnerid")
    public String partnerId;

    /**
     * 预支付交易会话ID
     */
    @JSONField(name = "prepayid")
    public String prepayId;

    /**
     * 随机字符串
     */
    @JSONField(name = "noncestr")
    public String nonceStr;

    /**
     * 时间戳
     */
    @JSONField(name = "timestamp")
    public String timeStamp;

    /**
     * Maps the JSON key "package", which is a Java reserved word and cannot name a field.
     */
    @JSONField(name = "package")
    public String packageValue;

    /**
     * 签名
     */
    @JSONField(name = "sign")
    public String sign;

    /**
     * 扩展数据
     */
    public String extData;

    /**
     * Overwrites each PayReq field listed here with this object's value, nulls included; a null
     * payReq is ignored.
     */
    public void fillPayReq(PayReq payReq) {
        if (payReq != null) {
            payReq.appId = appId;
            payReq.partnerId = partnerId;
            payReq.prepayId = prepayId;
            payReq.nonceStr = nonceStr;
            payReq.timeStamp = timeStamp;
            payReq.packageValue = packageValue;
            payReq.sign = sign;
            // extData has no JSONField annotation, so fastjson binds it under its own field name.
            payReq.extData = extData;
        }
    }
}
