/*
 * Holds one cart row: the fields parsed from the server plus flags used for display and selection.
 * init receives the owning group, the suit that contains the row and the row's index in that suit.
 * It stores the group, decides countdown and expiry from time_down and sale_status, and sets
 * dashed-line and divider flags from the suit's type and the next row. getItemType gives 5 when
 * view is "small" and 4 otherwise, and both init and GroupsBean use that value to pick their
 * rules. hasSaleTypes tests the sale_type bit mask against the SaleType constants.
 */
package com.jm.android.buyflow.bean.shopcar;

import android.text.TextUtils;

import com.jm.android.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.buyflow.bean.paycenter.GoodsTaxInfo;

import java.util.List;

public class CartItemsBean extends ShopCarBaseBean {

    public String type;
    public String item_key;
    public String item_short_name;
    public String item_id;
    public String image;
    public String attr_desc;
    public int quantity;
    public String image_tips;
    public String image_tips_color;
    public String item_price;
    public String item_buy_price;
    public TimeDown time_down;
    public int end_time;
    public int item_limit;
    public String item_limit_desc;
    public int check_type;
    public String add_key;
    public String switch_selected;          // 选中状态 1选中 0 不选中
    public String label;
    public String sale_status;
    public int is_presale;   // 预售 1预售


    /**
     * Set by init to whether time_down is present.
     */
    public boolean needCountDown;
    /**
     * Only set through setExpired; init marks the row expired whenever sale_status is non-empty.
     */
    public boolean isExpired;

    public boolean showTopDashed;
    public boolean showBottomDashed;
    public boolean showDivider;

    public int is_show_cart_stocks;         //是否显示 仅剩库存数  1显示 0 不显示
    public int is_show_add_fav_button;      //加入收藏开关  1 显示 0不显示
    public String view;                     //相似商品 big small
    public ViewSimilar view_similar;        //相似商品数据
    public GoodsTaxInfo goods_tax_info;     //跨境税费信息
    public String price_reminder;    //红字提醒信息
    public List<PromoSaleBean> promo_sale;      //活动数组
    public ChildInfoBean child_info;        //主面法下拉卡券
    public GroupsBean parent;

    public String star_shop_name;
    public int redemption;  //是否为兑换商品 1是0否 默认为0
    public String item_after_discount_promocard_price;
    public String product_id;
    public String price_desc;
    public String goods_price;
    public String item_url;
    public String pick_type;


    public String item_tag_icon;//产品标示
    public int show_vcb;
    public String is_show_select_sku;//"0" 那么直接飞入购物车，"1",显示多规格下拉
    //json使用的是否展开的标记
    public boolean isExpanded;
    /**
     * Starts true but is overwritten by setExpired and then by GroupsBean.initGoodsSelectStatus
     * and selectAll.
     */
    public boolean selectedNormalModel = true;
    public boolean selectedEditModel = false;

    public String tax_price;      //税费
    public String switch_source;
    public int show_tax_price; //是否展示税费0否1是

    public String deal_hash_id;// str 商品挂载dealId
    public String sku;
    /**
     * Bit mask built from the SaleType flags and tested by hasSaleTypes.
     */
    public int sale_type;
    public String add_cart_time;
    public int allow_modify_qty;

    @Override
    public int getItemType() {
        if ("small".equalsIgnoreCase(view)) {
            return 5;
        }
        return 4;
    }

    /**
     * Returns true only when each argument shares at least one bit with sale_type; with no
     * arguments it returns false. Example: if sale_type is 0x12, then (ST_GLOBAL, ST_GIFT) gives
     * true, but adding ST_MALL tests 0x12 & 0x4 = 0 and returns false.
     */
    public boolean hasSaleTypes(int... saleTypes) {
        boolean result = false;
        if (saleTypes.length > 0) {
            result = true;
            for (int i = 0; i < saleTypes.length; i++) {
                result &= (sale_type & saleTypes[i]) != 0;
                // Once one flag is missing the result cannot turn true again, so the loop stops
                // there.
                if (!result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Every call clears selectedNormalModel, even with false. For stored selections to apply,
     * GroupsBean.initGoodsSelectStatus must reassign the flag after init.
     */
    public void setExpired(boolean expired) {
        isExpired = expired;
        selectedNormalModel = false;
    }

    /**
     * The parameter parent is the suit and this.parent is the group. The suit and its items must
     * be non-null, and itemPosition is the row's index in parent.items.
     */
    public void init(GroupsBean groupsBean, SuitsBean parent, int itemPosition) {
        this.parent = groupsBean;
        this.needCountDown = time_down != null;
        setExpired(!TextUtils.isEmpty(sale_status));
        int suitsItemsSize = parent.items.size();
        // Dashed lines appear only in type 1 suits that have a non-empty link, and never on type 5
        // rows.
        if (parent.type == 1 && !TextUtils.isEmpty(parent.link)
                && getItemType() != 5) {
            //赠品套装上下的虚线
            showTopDashed = true;
            // The bottom line needs a following row that is not type 5. Example: with 3 rows,
            // position 2 fails 2 < 2, so it gets no bottom line.
            showBottomDashed = itemPosition < suitsItemsSize - 1 && parent.items.get(itemPosition + 1).getItemType() != 5;
        }
        // A type 0 suit gives a divider under every row; a type 1 suit gives one only under its
        // last row.
        if (parent.type == 0 || (parent.type == 1 && itemPosition == suitsItemsSize - 1))
            //套装底部分割线
            showDivider = true;
    }

    /**
     * Data behind child_info: a title, a footer and the DialogGoodInfo entries listed for the row.
     */
    public static class ChildInfoBean {

        /**
         * title : 可选主卡券
         * footer : 底部文案
         * child_items : [{"item_id":"","item_sname":"","cart_after_promocard_price":"","item_price":"","attr_desc":""}]
         */

        public String title;
        public String footer;
        public List<DialogGoodInfo> child_items;

    }

    /**
     * One entry of promo_sale, with its labels, link and the ids of the promotion it belongs to.
     */
    public static class PromoSaleBean {

        /**
         * link_word : 满$100可换购
         * type_name : 换购商品
         * rule_item_id : 56789
         * url : ""
         */

        public int is_disable;
        public String sale_id;

        public int show_coudan;
        public String show_name;
        public String link_word;
        public String type_name;
        public String rule_item_id;
        public String url;
        public String giving_list_mark;//0礼品送完 1继续显示
    }

    /**
     * Its presence alone makes init set needCountDown.
     */
    public static class TimeDown {
        public long timestamp;
        public String stop_tip;//倒计时结束文案
    }

    public static class ViewSimilar {
        public static class OtherSku {
            public String sku_word;
            public String sku_no;
        }

        public static class SimilarInfo {
            public String similar_url;//相似商品链接
            public int is_show_sale_out_similar_btn;
            public int is_show_del_similar_btn;
            public String similar_btn;
        }

        /**
         * similar_info : {"similar_url":"","is_show_sale_out_similar_btn":1,"is_show_del_similar_btn":0,"similar_btn":""}
         */

        public OtherSku other_sku;
        public SimilarInfo similar_info;
    }

    /**
     * Each constant uses its own bit, so several can be OR-ed into sale_type and checked together
     * with hasSaleTypes.
     */
    public interface SaleType {
        //1 特权商品 2 海外购 4 商城商品 8 优惠券 16 赠品 32 组合套装 64 影票 128 兑换商品
        int ST_POP = 0x1;
        int ST_GLOBAL = 0x2;
        int ST_MALL = 0x4;
        int ST_PROMO_CARD = 0x8;
        int ST_GIFT = 0x10;
        int ST_NEW_COMBINATION = 0x20;
        int ST_FILM_TICKET = 0x40;
        int ST_REDEMPTION = 0x80;
    }

}
