/*
 * Hooks that the cart screen's host implements: release resources and supply an end view.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

/**
 * 购物车界面实现的回调
 */

public interface ShopCartCallback {
    void releaseResources();
    View endView();
}
