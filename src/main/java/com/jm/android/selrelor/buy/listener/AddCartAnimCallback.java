/*
 * Single-method hook that the cart and wish requesters receive to start an add animation.
 */
package com.jm.android.selrelor.buy.listener;

/** 加购结果动画绘制 */
public interface AddCartAnimCallback {
    void onStart();
}
