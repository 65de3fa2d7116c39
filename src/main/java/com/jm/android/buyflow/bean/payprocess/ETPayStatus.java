/*
 * Pay-result response. It holds a top-level status and message plus many optional sections:
 * successful orders, grouped results, gift and reward info, popups, banner ads, address prompts, a
 * video task, recommendation settings and navigation URLs. Each section is a static nested
 * Serializable class, so the whole graph can be serialized with its BaseRsp parent. No field
 * carries a JSONField rename, so each one binds by its own name.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.jm.android.buyflow.bean.shopcar.ShoppeInfo;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;

public class ETPayStatus extends BaseRsp {
    public AddressPop address_pop;
    public AddressSection address_section;
    public AdsBanner ads_banner;
    public ArrayList<BenefitInfo> gift_info;
    /**
     * group and success_orders both list item details, one grouped with shared titles and buttons,
     * the other per order with payment and error state.
     */
    public ArrayList<PayResultGroup> group;
    public String jump_url;
    public String log_info;
    public MessagePaid message_paid;
    public Notice notice;
    public PopInfo pop_info;
    public Recommend recommend;
    public RewardInfo reward_info;
    public ShoppeInfo shoppe_info;
    public String status;
    public String status_message;
    public StoreInfo store_info;
    public ArrayList<PayResultOrders> success_orders;
    /**
     * The overall total arrives as a string, not as a number summed from the orders.
     */
    public String success_orders_total_price;
    public String top_back_url;
    public Urls urls;
    public VideoTask video_task;

    /**
     * One banner entry; dot, enable and order are ints, so flags here are 0 or non-zero rather
     * than booleans.
     */
    public static class BannerInfo implements Serializable {
        public int dot;
        public int enable;
        public String icon;
        public String material_id;
        public String material_name;
        public int order;
        public String subTitle;
        public String title;
        public String type;
        public String url;
    }

    /**
     * A list of banners together with an int delay_time.
     */
    public static class AdsBanner implements Serializable {
        public int delay_time;
        public ArrayList<BannerInfo> items;
    }

    public static class StoreInfo implements Serializable {
        public String params;
    }

    public static class BenefitInfo implements Serializable {
        public String gift_button;
        public String gift_desc;
        public String gift_link;
        public String gift_type;
    }

    /**
     * A result group shares one button, one title set and one total_price across its items, and
     * order_ids is a single string rather than a list.
     */
    public static class PayResultGroup implements Serializable {
        public String button_txt;
        public String group_title;
        public boolean is_presale;
        public ArrayList<PayResultItemDetails> items;
        public String order_ids;
        public int quantity;
        public String repay_url;
        public String sub_title;
        public String total_price;
    }

    public static class VideoGuideInfo implements Serializable {
        public String guide_desc;
        public String guide_link_word;
        public String jump_url;
    }

    public static class VideoDialogInfo implements Serializable {
        public String btn_word;
        public int delay_time;
        public String desc;
        public String jump_url;
        public String title;
    }

    /**
     * Pairs the dialog shown for a video task with the inline guide text; each carries its own
     * jump_url.
     */
    public static class VideoTask implements Serializable {
        public VideoDialogInfo dialog_info;
        public VideoGuideInfo guide_info;
    }

    /**
     * Address prompt settings, with enable and original_address_enable as int flags and delay_time
     * as an int.
     */
    public static class AddressPop implements Serializable {
        public int delay_time;
        public int enable;
        public String jump_url;
        public int original_address_enable;
        public String pop_desc_app;
    }

    /**
     * Popup image and link, with time_out held as an int.
     */
    public static class PopInfo implements Serializable {
        public String link;
        public String pic;
        public int time_out;
        public String type;
    }

    public static class Recommend implements Serializable {
        public int enable;
        public int fields_show;
        public String query_str;
    }

    public static class Notice implements Serializable {
        public String content;
        public String content_find;
        public String title;
        public String url;
    }

    public static class Urls implements Serializable {
        public String index;
        public String index_desc;
        public String view_order;
        public String view_order_desc;
    }

    public static class AddressInfo implements Serializable {
        public String full_address;
        public String hp;
        public String receiver_name;
    }

    /**
     * Wraps the receiver's address with an int is_jump flag and the URL it refers to.
     */
    public static class AddressSection implements Serializable {
        public AddressInfo address_info;
        public int is_jump;
        public String is_jump_url;
        public String title;
    }

    public static class RewardInfo implements Serializable {
        public String card_amount;
        public String card_desc;
        public String card_footer;
        public String card_title;
        public String footer_desc;
        public String footer_link;
        public String membership_name;
    }

    /**
     * quantity is a string here, while PayResultGroup.quantity is an int, so any code that sums
     * them must convert.
     */
    public static class PayResultItemDetails implements Serializable {
        public String deal_hash_id;
        public String deal_price;
        public String deal_short_name;
        public String image;
        public String mall_id;
        public String product_id;
        public String quantity;
        public int sale_type;
        public String sku_no;
    }

    /**
     * Per-order outcome. It mixes boolean flags (repayable, is_yiqituan) with int ones
     * (confirm_cod) and carries error_code and error_message alongside the items.
     */
    public static class PayResultOrders implements Serializable {
        public String address_id;
        public String button_txt;
        public int confirm_cod;
        public int error_code;
        public String error_message;
        public boolean is_yiqituan;
        public ArrayList<PayResultItemDetails> items;
        public String order_id;
        public String payment_method;
        public String payment_status;
        public String quantity;
        public String referer_site;
        public boolean repayable;
        public String status;
        public String sub_title;
        public String total_price;
    }

    /**
     * Title and content text for the paid message.
     */
    public static class MessagePaid implements Serializable {
        public String content;
        public String title;
    }
}
