/*
 * Serializable gift-selection block for the cart. It holds tip texts, how many gifts may be
 * chosen, a link and the offered gift items.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import java.io.Serializable;
import java.util.List;

public class GiftsBean implements Serializable {
    public String tip_num;
    public String tip_money;
    public int can_select_num;
    public String link_label;
    public String link;
    public List<GiftItemsBean> items;

    /**
     * One offered gift. selected and check_type arrive from the server as ints, not booleans.
     */
    public static class GiftItemsBean implements Serializable {
        public String image;
        public String item_short_name;
        public String tip;
        public int check_type;
        public int selected;
        public String sale_status;
        public String add_key;
        public int quantity;
        public String item_price;
        public String label;
        public String attr_desc;
        public String link;
    }
}
