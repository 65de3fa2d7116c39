/*
 * Defines the two scheme prefixes from which every link in these interfaces is built, plus a few
 * account, feedback and community page links that sub-interfaces and implementors inherit.
 */
package com.selrelor.protocol.schema;

public interface BaseSchemas {
    String JUMEIMALL_PAGE_PREFIX = "jumeimall://page/";

    /**
     * Same scheme as the page prefix but a different host segment. Links built on it are therefore
     * distinct from any page link with the same path.
     */
    String JUMEIMALL_ACTION_PREFIX = "jumeimall://action/";

    /**
     * 积分产品.
     */
    String MAGIC_PRODUCT = JUMEIMALL_PAGE_PREFIX + "prize-accept";

    /**
     * 用户中心非会员用户查看会员协议Activity.
     */
    String MORE_USER_MEMEBER = JUMEIMALL_PAGE_PREFIX + "account/instruction";

    /**
     * 私密活动.
     */
    String PRIVATE = JUMEIMALL_PAGE_PREFIX + "privilege-code-list";

    /**
     * 促销卡
     */
    String PROMO_CARD = JUMEIMALL_PAGE_PREFIX + "red-envelope";

    /**
     * 进入物流页.
     */
    String FLOW = JUMEIMALL_PAGE_PREFIX + "account/order/logistics";

    /**
     * 意见反馈.
     */
    String FEEDBACK = JUMEIMALL_PAGE_PREFIX + "feedback";

    /**
     * 订阅消息
     */
    String SUBSCRIBE = JUMEIMALL_PAGE_PREFIX + "account/subscibe";

    /**
     * 社区标签
     */
    String SOCIAL_LABEL = JUMEIMALL_PAGE_PREFIX + "sociallabeldetail";

}
