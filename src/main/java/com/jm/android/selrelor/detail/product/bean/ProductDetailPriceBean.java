/*
 * Holds the price and timing data of the product detail title, taken out of core-info. Prices and
 * times are kept as the raw strings received. The getters turn the start and end times into longs
 * on each call, and getCurrTime gives the current time in server terms.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.jm.android.selrelor.handler.DynamicInitHandler;
import com.jm.android.selrelor.pojo.ProductInfo2;

import java.io.Serializable;

/**
 * 商品详情页标题  将core-info中价格的信息抽离出来
 */
public class ProductDetailPriceBean implements Serializable {

    public String salePrice = "";
    public String marketPrice = "";
    public String perUnitPrice = "";
    public String presellPrice = "";

    public ProductInfo2.SellStatus sellStatus;
    public String isRangePrice;
    public String totalPrice = "";

    public ProductInfo2.SellForm sellForm;

    /**
     * 显示主标签价格
     */
    public String displayPrice = "";

    /**
     * 买家人数
     */
    public String buyerNum = "";

    /**
     * 开始时间
     */
    public String startTime = "";
    public String endTime = "";

    /**
     * 支付尾款的开始时间
     * 支付尾款的结束时间
     */
    public String paymentStartTime = "";
    public String paymentEndTime = "";

    public String countdownText = "";// 倒计时文案

    public String isDealTimeVideoBuy;

    /**
     * Local clock in seconds plus the DynamicInitHandler.syncTime offset; for example, a local
     * time of 1000 s with an offset of 5 gives 1005. The result is in seconds, not milliseconds.
     */
    public long getCurrTime() { //服务器当前时间
        return System.currentTimeMillis() / 1000 + DynamicInitHandler.syncTime;
    }

    /**
     * startTime stays a string, and StringUtils.toLong converts it again on every call.
     */
    public long getStartTime() {
        return StringUtils.toLong(startTime);
    }

    public long getEndTime() {
        return StringUtils.toLong(endTime);
    }

}
