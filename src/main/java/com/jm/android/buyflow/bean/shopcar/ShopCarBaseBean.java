package com.jm.android.buyflow.bean.shopcar;

/**
 * 购物车基类（内嵌Item的基类）
 */
public abstract class ShopCarBaseBean {
    /**
     * 子类必须实现的方法是：返回该类型的ViewType
     */
    public abstract int getItemType();
}
