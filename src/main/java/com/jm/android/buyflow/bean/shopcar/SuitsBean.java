/*
 * Suit level of the cart hierarchy; ShowShopCarData parsing sets parent and passes each suit to
 * its items' init.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.util.List;

public class SuitsBean extends ShopCarBaseBean {

    public int n_gift;
    public String title;
    public int type;
    public String link_label;
    public String label;
    public String link;

    //套装下的内嵌列表
    public List<CartItemsBean> items;
    //套装的父组
    public GroupsBean parent;

    @Override
    public int getItemType() {
        return 3;
    }
}
