/*
 * Holds int codes naming what an add-to-cart press does, such as add, buy, follow or dismiss; the
 * values are 1000 to 1006 plus 1009, so each code is distinct and can be compared with ==.
 */
package com.selrelor.addcart.annotations;

public @interface AddActionType {

    /**
     * 加入购物车
     */
    public static final int TYPE_ADD = 1000;
    /**
     * 点击购买
     */
    public static final int TYPE_DIRECT = 1001;
    /**
     * 多SKU 其他状态
     */
    public static final int TYPE_OTHER = 1002;
    /**
     * 单SKU 先关注
     */
    public static final int TYPE_WISH = 1003;
    /**
     * 库存为1点击购买
     */
    public static final int TYPE_SUB = 1004;
    /**
     * 点击关闭，隐藏弹窗
     */
    public static final int TYPE_DISMISS = 1005;
    /**
     * 加入购物车(即加入购物车又立即购买)
     */
    public static final int TYPE_ADD_PRE = 1006;

    /**
     * 立即购买
     */
    public static final int TYPE_COUNTER = 1009;
}
