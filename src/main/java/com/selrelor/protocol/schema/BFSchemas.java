/*
 * Holds the link strings for the cart, payment and share pages, each built by appending a path to
 * the page prefix inherited from BaseSchemas, plus four bare parameter names. Implementors such as
 * LocalSchemaConstants inherit every constant here, so callers can read them through that class's
 * name.
 */
package com.selrelor.protocol.schema;

/**
 * 支付相关
 * <p>
 */

public interface BFSchemas extends BaseSchemas {
    /**
     * Unlike the links below, these four values carry no prefix. As interface fields they are
     * implicitly public static final and visible through every implementor.
     */
    String PARAM_FROM_PAGE = "frompage";

    String PARAM_FROM_PAGE_ATTRI = "frompageattri";

    String PARAM_FROM_TYPE = "fromtype";

    String PARAM_FROM_ID = "fromid";


    /**
     * 分享豆分享
     */
    String BF_SHARE = JUMEIMALL_PAGE_PREFIX + "share";

    /**
     * 购物车
     */
    String BF_SHOPCAR = JUMEIMALL_PAGE_PREFIX + "shopping-cart";

    /**
     * 购物车 to order
     */
    String BF_SHOPCAR_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "shopping-cart-activity";

    /**
     * 相似
     */
    String BF_SIMILAR_LIST = JUMEIMALL_PAGE_PREFIX + "similargoods";

    /**
     * 支付结果
     */
    String BF_PAYMENT_RESULT = JUMEIMALL_PAGE_PREFIX + "cart/payment_status/normal";

    /**
     * 普通收银台
     */
    String BF_NORMAL_PAYCENTER = JUMEIMALL_PAGE_PREFIX + "cart/confirm/show";

    /**
     * 确认订单的包裹规则
     */
    String BF_PROMOTION = JUMEIMALL_PAGE_PREFIX + "cart/rule_group";

    /**
     * 支付收银台
     */
    String BF_CASHIER = JUMEIMALL_PAGE_PREFIX + "cart/pay/cashier";

    /**
     * 支付绑定手机
     */
    String BF_PAY_BIND_PHONE_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "cart/pay/bindphone";

    /**
     * 支付验证
     */
    String BF_PAY_VERIFY_ACTIVITY = JUMEIMALL_PAGE_PREFIX + "cart/pay/verify";


    /**
     * 礼物清单 placeorder 和从我的列表中进入
     */
    String BF_GIFT_LIST = JUMEIMALL_PAGE_PREFIX + "giftlist";
}
