/*
 * Shop view callback that receives a product total as an int.
 */
package com.selrelor.list.shop.view;

public interface ProductCountView extends BaseShopView {

    void refreshItemCount(int total);
}
