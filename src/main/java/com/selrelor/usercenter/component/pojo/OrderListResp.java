/*
 * Shapes one page of the order list: tab headers, an item_list of orders, paging counters, a
 * confirm limit, a notice, and nested types that the order-detail response also reuses. OrderItem
 * carries each order's status, product lines, buttons, presale and free-by-three info.
 * OrderItemQueryInfo.equalsWith is the only method beyond field mapping: it matches two query
 * records by package id or, failing that, by order id.
 */
package com.selrelor.usercenter.component.pojo;

import android.text.TextUtils;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OrderListResp extends BaseRsp {
    /**
     * phone_order reuses a type nested in HomeIndexResp, so its shape is defined there.
     */
    public HomeIndexResp.HomeIndexPanel.PhoneOrder phone_order;
    public String category;
    public List<OrderHeader> header;
    /*订单条目*/
    public List<OrderItem> item_list;

    /**
     * page_size and row_count are Strings, while page_num, page_count and is_last_page are ints,
     * so only the latter can be compared numerically without parsing.
     */
    public String page_size;
    public int page_num;
    public int page_count;
    public int is_last_page;
    public String row_count;

    public ConfirmLimit confirm_limit;
    public int current_limiting;
    public Notice notice;

    /**
     * is_order_checked and hasHeader both start false on every new instance; the other fields take
     * their values from the response by name.
     */
    public static class OrderItem extends BaseRsp {

        public OrderItemAuthInfo auth_info;
        /*是否支持批量确认*/
        public boolean is_confirm_order;
        /* 是否勾选订单 */
        public boolean is_order_checked = false;

        public String category;

        public String order_sn;

        public String order_id;/*订单编号*/

        public String total_price;/*订单总价格*/

        public OrderItemTextFont order_status; /* 订单状态*/

        public List<OrderItemTextFont> settlement_info; /* 订单明细 */

        public OrderItemPresaleInfo presale_info;

        public String owner_nickname;

        public int page_num;
        /* 是否显示确认的文字*/
        public boolean is_show_confirm;

        public String confirm_notice;

        public LoginButton login_button;

        public String uid;

        public String shipping_no;

        public String status;

        public String item_num;

        public String progress;

        public OrderItemQueryInfo query_params;

        public boolean is_expired_soon;

        public boolean hasHeader = false;

        public List<String> confirm_group_order_ids; //全部确认默认传递值

        public FreeByThreeShowInfo freebythree_show_info;

        public List<OrderItemButton> buttons; //按钮

        public List<OrderItemProduct> item; //商品信息

        public List<OrderListResp.StoreDistributionTagBean> store_distribution_tag;
        /**
         * left and right share the Left type, each with mode, enable, pop_data, jump_url,
         * toast_text and styled txt segments.
         */
        public static class FreeByThreeShowInfo{
            public boolean is_lottery; //免单状态
            public Left left ;
            public Left right ;

            public static class Left{
                public String mode;
                public boolean enable;
                public PopData pop_data ;
                public String jump_url ;
                public String toast_text ;
                public List<Txt> txt ;

                public static class Txt{
                    public String color ;
                    public String words ;
                }
                public static class PopData{
                    public String title ;
                    public List<Data> data ;

                    public static class Data{
                        public String avatar;
                        public String name ;
                        public String result ;
                        /**
                         * is_lottery is an int here but a boolean on FreeByThreeShowInfo.
                         */
                        public int is_lottery ;
                    }
                }
            }
        }
    }



    /**
     * Wraps a list of OrderItem under the key order_item, which differs from the page's item_list.
     */
    public static class OrderItemRsp extends BaseRsp {
        /*返回订单列表*/
        public List<OrderItem> order_item;
    }

    /**
     * Price, quantity and flag fields here are Strings, except show_suit, which is an int.
     */
    public static class OrderItemProduct extends BaseRsp {
        /*产品的简短描述*/
        public String deal_short_name;
        /*该产品商品id*/
        public String product_id;
        public String event;
        public String deal_hash_id;

        public String deal_price;

        public String selrelor_price;
        /*产品图片地址*/
        public String img_url;
        /*库存备注*/
        public String stock_note;
        /*产品属性 如颜色 尺码*/
        public String attribute_selections;
        /*数量*/
        public String quantity;
        /*是否显示产品套装按钮*/
        public int show_suit;
        /*尾款信息*/
        public String balance_due;
        /*定金信息*/
        public String deposit;

        public String detail_url;
        //结算价格
        public String settlement_price;
        /**
         * child_info holds nested OrderItemProductChild entries, each with its own ids, sku
         * numbers, quantity and prices.
         */
        public List<OrderItemProductChild> child_info;
    }

    public static class OrderItemProductChild extends BaseRsp {
        public String child_to_bom;
        public String img_url;
        public String deal_short_name;
        public String order_id;
        public String bom_type;
        public String quantity;
        public String product_id;
        public String attribute_selections;
        public String product_short_name;
        public String deal_hash_id;
        public String child_sku_no;
        public String is_main;
        public String bom_sku_no;
        public String gift_card_amount;
        public String gift_card_price;
        //结算价格
        public String settlement_price;
        /**
         * 媒体编码实扣率
         */
        public String media_rebate_ratio;
        public String selrelor_price;
    }

    public static class OrderItemPresaleInfo extends BaseRsp {
        public String deposit_status;
        public String start_time;
        public String end_time;
        public String balance_due_status;
        public String payment_start_time;
        public String payment_end_time;
    }

    public static class OrderItemQueryInfo extends BaseRsp {
        public String package_id;
        public String order_id;

        /**
         * Matches by the argument's ids, not this one's. If info.package_id is non-empty and not
         * "0", it compares package ids; otherwise, if info.order_id is non-empty, it compares
         * order ids; otherwise it returns false. info must be non-null, since its fields are read
         * directly. Example: info {package_id "0", order_id "A1"} against this {order_id "A1"}
         * gives true. If info has both ids empty, the result is false even when this holds values.
         */
        public boolean equalsWith(OrderListResp.OrderItemQueryInfo info) {
            // A package_id of "0" is treated like an empty one and falls through to the order_id
            // check.
            if (!TextUtils.isEmpty(info.package_id) && !info.package_id.equals("0")) {
                // If this.package_id is null, equals returns false here.
                return info.package_id.equals(this.package_id);
            } else if (!TextUtils.isEmpty(info.order_id)) {
                return info.order_id.equals(this.order_id);
            }
            return false;
        }
    }

    public static class OrderItemTextFont extends BaseRsp {
        public String txt;
        public String color;
        public String font_size;
    }

    public static class OrderItemButton extends BaseRsp {
        public String name;
        public String event;
        public String url;
        public String text;
        public int disable;//是否置灰按钮
        public String toast;
        public String material_id;
        /**
         * bgColorIsRed and colorIsRed are int flags, like disable, not booleans.
         */
        public int bgColorIsRed;
        public int colorIsRed;
    }

    public static class OrderItemCancel extends BaseRsp {
        public int is_return;
    }

    public static class LoginButton {
        public String text;
        public String url;
    }

    public static class Notice extends BaseRsp {
        public String text;
        public String url;
        public String color;
        public String font;
    }

    public static class ConfirmLimit {
        public int count;
        public String notice;
    }

    /**
     * enable is a boolean, unlike the int flags elsewhere in this file.
     */
    public static class OrderHeader extends BaseRsp {

        public String order;
        public String category;
        public String name;
        public boolean enable;
    }

    public static class OrderItemAuthInfo extends BaseRsp {
        public String color;
        public String txt;
        public String button_text;
        public String button_url;
    }

    /**
     * Same text, icon and color fields as
     * OrderDetailRsp.OrderProductGroup.StoreDistributionTagBean, but a separate type, used by
     * OrderItem.store_distribution_tag.
     */
    public static class StoreDistributionTagBean {
        public String text;
        public String icon;
        public String color;
    }
}
