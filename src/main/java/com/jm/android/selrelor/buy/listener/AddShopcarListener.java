/*
 * Callback pair reporting whether an add-to-cart request succeeded or failed.
 */
package com.jm.android.selrelor.buy.listener;

/** 加购物车结果 */
public interface AddShopcarListener {

    void onSuccess();

    void onFailure();
}
