/*
 * Response model for an order detail view, extending BaseRsp, with public fields and nested static
 * types for each section. The sections are the order header and status, buttons, price rows,
 * presale, delivery, invoice, address and payment data. Some nested types extend BaseRsp and
 * others are plain classes.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OrderDetailRsp extends BaseRsp {

    /**
     * Styled price text segment; price_info holds these as a list of lists.
     */
    public static class OrderPriceTextFont extends BaseRsp {
        public String txt;
        public String color;
        public String font;
    }

    public static class OrderNoticeFont extends BaseRsp {
        public String text;
        public String color;
        public String font;
    }

    public List<List<OrderPriceTextFont>> price_info;

    public OrderInfoEntity order_detail;

    public List<String> confirm_group_order_ids;

    public String shipping_no;
    public boolean is_confirm_order;

    public PresaleInfoEntity presale_info;

    public OrderNoticeFont notice;

    /**
     * The item, text, button, query and auth fields reuse types nested in the component's
     * OrderListResp, so the detail and list responses share these shapes.
     */
    public List<com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemProduct> item;

    public List<com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemTextFont> presale_text;

    public List<com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemTextFont> tuan_info;

    public DeliveryInfoEntity delivery_info;

    public InvoiceInfoEntity invoice_info;

    public String order_id;
    public int page_num;
    public String owner_nickname;

    public com.selrelor.usercenter.component.pojo.OrderListResp.LoginButton login_button;
    public com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemQueryInfo query_params;

    public AddressEntity address;

    public PayInfoEntity   pay_info;

    public com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemAuthInfo auth_info;

    /**
     * These top-level buttons use OrderListResp.OrderItemButton, while order_detail.button holds
     * OrderDetailButtonEntity; the two lists are separate.
     */
    public List<com.selrelor.usercenter.component.pojo.OrderListResp.OrderItemButton> buttons;

    public static class TrackLastResp extends BaseRsp {
        public String text;
        public String time;
        public String event;
        public String view_shipping_url;
    }

    public static class InvoiceInfoEntity extends BaseRsp {
        public String invoice_type;
        public String invoice_header;
        /**
         * The medium and modify flags are ints, and invoice_medium_map reuses the buy flow's
         * ConfirmationShowBean invoice medium type.
         */
        public int invoice_medium;
        public int allow_modify;
        public List<ConfirmationShowBean.Invoice.InvoiceMedium> invoice_medium_map;
        public String invoice_code;
        public String invoice_email;
        public String invoice_note;
        public String invoice_msg;
        public String modify_url;
    }

    public static class DeliveryInfoEntity {
        public String pdt_text;
        public String delivery_note;
    }

    public static class OrderInfoEntity {

        public String order_id;
        public OrderStatusEntity order_status;
        public String creation_time;
        public String total_price;
        public List<OrderDetailButtonEntity> button;
    }

    /**
     * 订单详情按钮
     */
    public static class OrderDetailButtonEntity {

        /**
         * The show flag is an int, not a boolean.
         */
        public int    is_show;
        public String text;
        public String name;
        public String event;
        public String url;
    }

    public static class OrderStatusEntity {
        public String color;
        /**
         * 订单状态描述文案
         */
        public String txt;
    }

    public static class AddressEntity {
        public String receiver_name;
        public String hp;
        public String address;
        /**
         * 收货人身份号
         */
        public String id_card_num;

        /**
         * 地址结构化数据
         */
        public String structured_address;

        public String modify_url;
        /**
         * allow_modify is an int flag here, while checked and invalid_structure_code are booleans.
         */
        public int allow_modify;
        public String full_address;
        public boolean checked;
        public boolean invalid_structure_code;
        public String event;
    }

    public static class PayInfoEntity {
        /**
         * Every amount is kept as a string, so any arithmetic needs parsing first.
         */
        public String balance_paid_amount;
        public String total_price;
        public String delivery_fee;
        public String order_discount_price;
        public String promo_card_discount_price;
        public String red_envelope_discount_price_real;
    }

    /**
     * Presale deposit and balance amounts with their payment times, all as strings.
     */
    public static class PresaleInfoEntity {
        public String deposit;
        public String deposit_payment_time;
        public String balance_due_payment_time;
        public String balance_due;
    }

    public static class QueryParamsEntity {
        public String order_id;
        public String    package_id;
    }
}
