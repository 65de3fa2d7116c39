/*
 * Block for choosing gifts: tip texts, a link, how many gifts may be picked and the candidate
 * items. Each GiftItemsBean is one candidate with its selected flag, quantity, price and tip
 * colours. PromotionBean.PromotionRule reuses GiftItemsBean for the items of a rule.
 */
package com.jm.android.buyflow.bean.shopcar;

import java.io.Serializable;
import java.util.List;

public class GiftsBean implements Serializable {

    /**
     * tip_num : 请选择1件赠品
     * tip_money : 订单满￥28.95可再选
     * link : 调入商品赠品链接
     */

    public String tip_num;
    public String tip_money;
    public String link;
    public String link_label;
    public int can_select_num;
    public List<GiftItemsBean> items;

    public static class GiftItemsBean implements Serializable {
        public String image;
        public String item_short_name;
        public String attr_desc;
        public String item_price;
        public String add_key;
        public String link;
        public int check_type;
        public int selected;
        public String price_reminder;
        public String sale_status;
        public String label;
        public String tip;
        public String tip_font_color;
        public String tip_bg;
        public int quantity;
    }
}
