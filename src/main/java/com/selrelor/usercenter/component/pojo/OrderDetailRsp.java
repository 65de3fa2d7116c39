/*
 * Shapes the order-detail response: the order header and status, invoice, delivery, address,
 * product groups, payment breakdown, presale and pickup details, and buttons. Many fields reuse
 * nested types from OrderListResp (buttons, query_params, tuan_info, auth_info,
 * freebythree_show_info), so the list and detail responses share one definition, and a change
 * there alters both. Fields map by name, and the nested classes only give each nested object or
 * array its shape.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 订单详情的响应数据实体类。
 */
public class OrderDetailRsp extends BaseRsp {

    public OrderInfoEntity order_detail;

    public InvoiceInfoEntity invoice_info;

    public DeliveryInfoEntity delivery_info;

    public AddressEntity address;

    /**
     * item groups products by type; each OrderProductGroup holds its own items list of
     * OrderListResp.OrderItemProduct.
     */
    public List<OrderProductGroup> item;

    public PayInfoEntity pay_info;

    public boolean is_confirm_order; //是否需要显示"全部确认"按钮

    public OrderNoticeFont notice;

    public int page_num;

    public List<String> confirm_group_order_ids; //全部确认默认传递值

    public String owner_nickname;

    public String shipping_no;
    /**
     * tuan_info and presale_text are lists of styled text segments, each with txt, color and
     * font_size.
     */
    public List<OrderListResp.OrderItemTextFont> tuan_info;

    public List<OrderListResp.OrderItemTextFont> presale_text;

    public PresaleInfoEntity presale_info;

    public ShippingSystem shipping_system;

    public StoreDistributionBean store_distribution;

    public OrderListResp.OrderItemQueryInfo query_params;

    /**
     * Two-level list of price lines: each inner list is one row made of several styled segments.
     */
    public List<List<OrderPriceTextFont>> price_info;

    public List<OrderListResp.OrderItemButton> buttons;

    public OrderListResp.LoginButton login_button;

    public PickUpCode pick_up_code;

    public PickUpPhone pick_up_phone;

    public String order_id;

    public OrderListResp.OrderItem.FreeByThreeShowInfo freebythree_show_info;

    public OrderListResp.OrderItemAuthInfo auth_info;

    /**
     * All amounts here are Strings, so totals and discounts need parsing before any arithmetic.
     */
    public static class PayInfoEntity{
        public String delivery_fee;
        public String order_discount_price;
        public String balance_paid_amount;
        public String total_price;
        public String red_envelope_discount_price_real;
        public String promo_card_discount_price;

    }

    /**
     * Holds the same order_id and package_id pair as OrderListResp.OrderItemQueryInfo, yet the
     * query_params field uses that other type.
     */
    public static class QueryParamsEntity {
        public String order_id;
        public String package_id;
    }

    /*订单详情按钮*/
    public static class OrderDetailButtonEntity{

        public String text;//按钮文字
        public String event;
        public String name;
        public int is_show;//是否显示 1是显示，0是不显示
        public String url;//跳转的路由

    }

    /*订单信息*/
    public static class OrderInfoEntity {
        /**
         * Order-level buttons use OrderDetailButtonEntity with its is_show flag, which differs
         * from the top-level buttons list typed as OrderListResp.OrderItemButton.
         */
        public List<OrderDetailButtonEntity> button;
        public String creation_time;
        public String order_id;
        public OrderStatusEntity order_status;
        public String total_price;
        public WatchVideo watch_video;
    }

    /*订单状态*/
    public static class OrderStatusEntity{

        public String color;
        public String txt;
    }
    public static class DeliveryInfoEntity{
        /*跨境提醒*/
        public String pdt_text;
        public String delivery_note;

    }
    /*地址信息*/
    public static class AddressEntity{
        public String address;
        public String event;
        /**
         * invalid_structure_code and checked are booleans, while allow_modify is an int flag.
         */
        public boolean invalid_structure_code;
        /*点击“编辑”按钮跳转的地址*/
        public String modify_url;
        public String receiver_name;
        public String hp;
        public boolean checked;
        public String id_card_num;
        public String full_address;
        public String structured_address;
        public int allow_modify;//是否可以编辑地址
    }
    /*发票信息*/

    public static class LastInvoice {

        public int invoice_type;           //0为关闭，1为纳税人识别号，2为邮箱发送，3为个人
        public String invoice_company_name;
        public String invoice_email;
        public String invoice_medium;
        public int is_choosed;      //是否选中
        public String invoice_code;       //纳税人识别号
        public String is_need_invoice;    //是否需要发票
    }

    public static class InvoiceMedium {
        public String invoice_medium;
        public String name;
        public String need_verify;
        public String useable;
    }


    /**
     * invoice_type is a String here but an int in LastInvoice, so the two cannot be compared
     * without converting one side.
     */
    public static class InvoiceInfoEntity extends BaseRsp {
        public String modify_url;
        public String invoice_header;//发票抬头
        public String invoice_note;
        public String invoice_type;//0是关闭发票，1是纳税人识别号。2邮箱，3个人
        public String invoice_code;//纳税人识别号字段
        public String invoice_email;//邮箱发送电子发票的邮箱
        public int allow_modify;//是否可以修改发票数据
        public String invoice_msg;//message
        public int invoice_medium;//发票下标值
        public List<InvoiceMedium> invoice_medium_map;//发票分类
        public String material_id;

    }

    /**
     * shipping_system here is OrderProductGroup.ShippingSystemBean. It has the same address and
     * service fields as StoreDistributionBean.ShippingSystemBean and the top-level ShippingSystem,
     * which also adds short_name; all three are separate types.
     */
    public static class OrderProductGroup {
        public String type;
        public String type_name;
        public String shipping_system_name;
        public ShippingSystemBean shipping_system;
        public String open_address;
        public List<OrderListResp.OrderItemProduct> items;
        public static class ShippingSystemBean {
            public String address;  //自提地址
            public String service; //接待时间
        }
        public List<StoreDistributionTagBean> store_distribution_tag;
        public static class StoreDistributionTagBean{
            public String color;
            public String icon;
            public String text;
        }
    }

    /**
     * Standalone response type with a text, time, event and view_shipping_url.
     */
    public static class TrackLastResp extends BaseRsp{
        public String text;
        public String time;
        public String event;
        public String view_shipping_url;
    }

    /**
     * Groups an img, a route and a list of styled word segments, each with text, font and color.
     */
    public static class WatchVideo {
        public String img;
        public List<Word> word;
        public String route;
        public static class Word {
            public String text;
            public String font;
            public String color;
        }
    }

    /**
     * OrderPriceTextFont uses a font field where OrderItemTextFont uses font_size, so the two are
     * not interchangeable.
     */
    public static class OrderPriceTextFont extends BaseRsp {
        public String txt;
        public String color;
        public String font;
    }

    public static class OrderNoticeFont extends BaseRsp {
        public String text;
        public String font;
        public String color;

    }

    /**
     * Presale amounts and times are all Strings.
     */
    public static class PresaleInfoEntity {
        public String deposit;
        public String deposit_payment_time;
        public String balance_due;
        public String balance_due_payment_time;

    }

    public static class ShippingSystem {
        public String service;
        public String address;
        public String short_name;
    }

    /**
     * Same layout as OrderProductGroup without items, with type_tag in place of
     * store_distribution_tag; both tag types carry text, icon and color.
     */
    public static class StoreDistributionBean {

        public String type;
        public String shipping_system_name;
        public ShippingSystemBean shipping_system;
        public String open_address;
        public List<TypeTagBean> type_tag;
        public static class ShippingSystemBean {
            public String address;
            public String service;
        }

        public static class TypeTagBean {
            public String text;
            public String icon;
            public String color;
        }
    }

    //自提码和自提电话
    public static class PickUpCode {
        /**
         * PickUpCode and PickUpPhone share the label/text shape but are separate types.
         */
        public String label;
        public String text;
    }
    public static class PickUpPhone {
        public String label;
        public String text;
    }
}
