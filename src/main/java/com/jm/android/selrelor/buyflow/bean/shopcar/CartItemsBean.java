/*
 * Cart line item parsed from the server, with client flags added for selection in normal and edit
 * modes, countdown, expiry and expansion. GroupsBean walks these items and reads check_type, view,
 * quantity, item_buy_price, item_key and the two check flags to count selections and sum prices.
 * sale_type is a bit mask tested by hasSaleTypes against the SaleType constants.
 */
package com.jm.android.selrelor.buyflow.bean.shopcar;

import com.jm.android.selrelor.buyflow.bean.paycenter.DialogGoodInfo;
import com.jm.android.selrelor.buyflow.bean.paycenter.GoodsTaxInfo;

import java.util.List;

public class CartItemsBean extends ShopCarItem {
    public boolean isCheckedInNormalModel = true;          //普通模式下的选择状态
    public boolean isCheckedInEditModel = false;           //编辑模式下的选择状态
    public boolean showDivider = false;                   //是否显示底部分隔线

    /**
     * Bit flags for sale_type. Each is a single distinct bit, so several can be ORed together. The
     * values run 1, 2, 4, 8 (promo card), 16 (gift), 32, 64 and 128.
     */
    public static interface SaleType {
        int ST_POP = 0x01;      // POP商品
        int ST_GLOBAL = 0x01 << 1;  // 海外购
        int ST_MALL = 0x01 << 2;    // 在此下单，就能进商城订单
        int ST_GIFT = 0x01 << 4;    // 赠品
        int ST_PROMO_CARD = 0x01 << 3; //cps 嗨卡折扣
        int ST_NEW_COMBINATION = 0x01 << 5; // 新的波次场
        int ST_FILM_TICKET = 0x01 << 6; //电影购票
        int ST_REDEMPTION = 0x01 << 7; // 兑换券
    }

    /*
        判断购物车子项是否同时具有给定的全部种类
     */
    public boolean hasSaleTypes(int... sale_types) {
        // Returns true only if every given flag shares a bit with sale_type, and false when called
        // with no arguments. Example: with sale_type 0x03, (ST_POP, ST_GLOBAL) gives true, while
        // (ST_POP, ST_MALL) stops at ST_MALL because 0x03 & 0x04 is 0, and returns false.
        if (sale_types.length > 0) {
            boolean flag = true;
            for (int i = 0; i < sale_types.length; i++) {
                flag = (sale_type & sale_types[i]) != 0;
                if (!flag) break;
            }
            return flag;
        } else {
            return false;
        }
    }

    public int sale_type;
    public int check_type;
    public int is_presale;
    public int is_show_cart_stocks;
    public String item_key;
    public String item_limit_desc;
    public String item_short_name;
    public String view;
    public String add_key;

    public String item_price; // 商品标示价
    public String tax_price; // 服务费标示价
    public int quantity; // 商品数量
    public String sale_status;   //销售状态，calc(全球购)  pre_sale(预售) normal(普通商品)

    //预售商品时间
    public TimeDown time_down;

    public int allow_modify_qty;

    //服务费
    public String goods_price;
    public GoodsTaxInfo goods_tax_info;
    public int show_tax_price;

    //当他们复用adapter是。是否需要倒计时。
    public boolean needCountDown;
    //倒计时是否结束了
    public boolean isExpired;

    /**
     * View type 4 when view is "small", ignoring case, and 3 otherwise. Group rows use 1 and
     * delivery rows 5.
     */
    @Override
    public int getItemType() {
        return "small".equalsIgnoreCase(view) ? 4 : 3;
    }

    public ChildInfoBean child_info;

    /**
     * 是否有可使用的虚拟现金券
     */
    public int redemption;

    /**
     * 一元代金卡
     */
    public List<PromoSaleBean> promo_sale;

    /**
     * 王者商店
     */
    public String star_shop_name;

    /**
     * 商品标识 hash_id
     */
    public String deal_hash_id;

    /**
     * 商品 图片
     */
    public String image;

    /**
     * 展开、收起 购物车商品历史价格
     */
    public boolean isExpanded;

    /**
     * 是否 下架or售完
     * @param isExpired
     */
    public void setExpired(boolean isExpired) {
        // The normal-mode check is cleared whatever the argument is, so setExpired(false) still
        // unchecks the item.
        this.isExpired = isExpired;
        isCheckedInNormalModel = false;
    }

    /**
     * 展示二维码
     */
    public int show_vcb;

    public static class PromoSaleBean {
        public String show_name;
        public String url;
        public String sale_id;
        public String type_name;
        public int show_coudan;
    }

    public static class TimeDown {
        //预售商品：时间戳
        public long timestamp;
        //时间到了 提示浮层
        public String stop_tip;
    }

    public static class ChildInfoBean {
        public String title;
        public String footer;
        public List<DialogGoodInfo> child_items;
    }

    /**
     * 商品图片角标底， 文案， 比如国家
     */
    public String image_tips;
    public String image_tips_color;
    public String label;

    /**
     * 展开商品的 历史最低价
     */
    public String price_desc;
    public String price_reminder;
    public String attr_desc;

    /**
     * 购物车 传给 购物车拖车的 一些 字段
     */
    public String product_id;
    public String item_buy_price;
    public String sku;
    public String item_url;
    public int item_limit;


    /**
     * request 中 使用
     */
    public GroupsBean parent;
}
