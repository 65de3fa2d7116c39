/*
 * Cart row for a suit or combination that holds its items, group link and optional link, with item
 * type 2.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import java.util.List;

public class SuitsBean extends ShopCarItem {
    public int n_gift;
    public int type;
    public String label;
    public String title;
    public GroupsBean parent;
    public List<CartItemsBean> items;

    public String link;
    public String link_label;

    @Override
    public int getItemType() {
        return 2;
    }

}
