/*
 * Plain holder for the key data of a product detail page: payment-by-stage lists, tags,
 * description, monthly buyer count, the extracted price bean and presale rule text. It has no
 * logic, and every field is public and set by outside code.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情页关键信息
 */
public class ProductDetailCoreInfo implements Serializable {
    /**
     *  分期支付
     */
    public List<String> payPeriodList;
    /**
     * 标记
     */
    public List<String> specialTags;

    /**
     *  分期支付
     */
    public int payStep = -1;
    public List<String> stepTimes;

    /**
     *  柜台化妆品
     */
    public List<String> countersTags;

    public String check_more_title;
    public String check_more_url;

    /**
     * 产品描述
     */
    public String productDesc;

    /**
     * 近30天购买量
     */
    public String buyerNumberMonth;

    public ProductDetailPriceBean detailPrice;

    /**
     * These four strings start as "" rather than null, so callers can use them before they are
     * assigned; the list fields and detailPrice start as null.
     */
    public String templateType = "";

    public String name_position = "";

    /**
     * 预售说明
     */
    public String presaleRuleText = "";

    /**
     * 预售说明
     */
    public String presaleRuleUrl = "";

}
