/*
 * Models the confirmation page response that fastjson binds from JSON. Top-level fields group into
 * nested static classes for address, delivery days, invoice, mobile, points, identity check,
 * pick-up buyer, purchase notice, header, leave dialog and submit button, plus one OrderItem per
 * order. Fields marked with @JSONField take the named key, and the rest bind by their own
 * snake_case names. Most nested classes implement Serializable, but Points and PointsMessage do
 * not.
 */
package com.jm.android.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.buyflow.bean.PostDelay;
import com.jm.android.buyflow.bean.shopcar.EtAdPosition;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmationShowBean extends BaseRsp {

    public String status;
    /**
     * Bound from the stagger key into a PostDelay holding start, end and delay values.
     */
    public PostDelay stagger;
    public String notice;
    public String desc;
    public String url;
    public String str_params;
    /**
     * Reuses the ad info type nested in EtAdPosition from the shop car beans.
     */
    public EtAdPosition.AdvInfo adv_info;
    public String confirm_type_info;
    /**
     * One entry per order, bound from the orders key.
     */
    public List<OrderItem> orders;

    public Summary summary;//信息汇总

    public Address address;//收货地址

    /**
     * The delivery_day key holds a list, which lands in the plural field deliveryDays.
     */
    @JSONField(name = "delivery_day")
    public List<DeliveryDay> deliveryDays;//送货时间
    @JSONField(name = "delivery_unreachable")
    public DeliveryUnreachable deliveryUnreachable;

    public Invoice invoice;//发票相关

    @JSONField(name = "mobile_info")
    public MobileInfo mobileInfo;

    /**
     * Points does not implement Serializable, unlike most nested types here.
     */
    @JSONField(name = "points_info")
    public Points pointsInfo;

    public Auth auth;
    @JSONField(name = "id_verify_info")
    public IdVerifyInfo idVerifyInfo;

    @JSONField(name = "pick_up_info")
    public PickUpInfo pickUpInfo;

    @JSONField(name = "buy_info")
    public BuyInfo buyInfo;//购买信息确认

    /**
     * An int flag, so it is 0 when the key is missing.
     */
    @JSONField(name = "address_info_alert_switch")
    public int addressInfoAlertSwitch;// 收货信息提示弹框文案开关

    @JSONField(name = "head_info")
    public HeadInfo headInfo;
    @JSONField(name = "leave_toast_info")
    public LeaveToastInfo leaveToastInfo;
    @JSONField(name = "submit_info")
    public SubmitInfo submitInfo;
    @JSONField(name = "log_info")
    public String logInfo;

    /**
     * Only a title is read from submit_info.
     */
    public static class SubmitInfo implements Serializable {
        public String title;

    }

    public static class HeadInfo implements Serializable {
        public String title;
    }

    /**
     * The message and button texts start as "", so they stay non-null when their keys are absent
     * from the JSON.
     */
    public static class LeaveToastInfo implements Serializable {
        /**
         * Prints is_show, message and both buttons. The buttons print through Object.toString,
         * because QuitButton and CancelButton do not override it.
         */
        @Override
        public String toString() {
            return "LeaveToastInfo{" +
                    "is_show=" + is_show +
                    ", message='" + message + '\'' +
                    ", quit_button=" + quit_button +
                    ", cancel_button=" + cancel_button +
                    '}';
        }

        public int is_show;
        public String message = "";
        public QuitButton quit_button;
        public CancelButton cancel_button;

        public static class QuitButton implements Serializable {
            public String title = "";
            public String redirect = "";
        }

        public static class CancelButton implements Serializable {
            public String title = "";
        }
    }

    public static class BuyInfo implements Serializable {

        public String title;
        public List<String> info;
        public String footer;
        /**
         * Declared as Integer rather than int, so a missing is_show stays null and must be
         * null-checked before unboxing.
         */
        public Integer is_show;
    }

    public static class Auth implements Serializable {
        public String auth_name;
        public int auth_checked;
        public String auth_word;
        public String auth_url;

    }

    public static class Verify implements Serializable {
        public String img_code;
        public String mobile;
    }

    /**
     * BuyerDesc holds a title and an empty_desc for both name and phone, while BuyerInfo holds the
     * buyer's name and phone values.
     */
    public static class PickUpInfo implements Serializable {

        public String title;
        @JSONField(name = "buyer_desc")
        public BuyerDesc buyerDesc;

        @JSONField(name = "buyer_info")
        public BuyerInfo buyerInfo;

        public static class BuyerDesc implements Serializable {

            public BuyerDescItem name;
            public BuyerDescItem phone;
        }

        public static class BuyerDescItem implements Serializable {
            public String title;
            @JSONField(name = "empty_desc")
            public String emptyDesc;
        }

        public static class BuyerInfo implements Serializable {
            @JSONField(name = "buyer_name")
            public String buyerName;
            @JSONField(name = "buyer_phone")
            public String buyerPhone;
        }
    }

    public static class Summary implements Serializable {
        public int quantity;
        public String total_discount_desc;

    }

    /**
     * Fields ending in _key and _default sit beside the current name and id_num values. cert_id
     * has the same name as the field returned in BindIdCardBean.
     */
    public static class IdVerifyInfo implements Serializable {
        public String id_num_default;
        public String name_default;
        public List<String> know_more;//显示详情
        public String name_key;
        public String id_num_key;
        public String id_num;
        public String name;
        public int is_show;
        public String notice;
        public int is_payer_auth;
        public String default_value;

        public String cert_id;

    }

    public static class MobileInfo implements Serializable {

        public int is_disable_edit;
        public String title;
        public String mobile;
        public String desc;
        public String empty_desc;

    }

    /**
     * need_id_num and is_disable_edit are int flags, and the address itself sits one level down in
     * address_info.
     */
    public static class Address implements Serializable {

        public int is_disable_edit;
        public int need_id_num;

        public AddressInfo address_info;

        public static class AddressInfo implements Serializable {

            public int is_default;
            public String receiver_name;
            public String hp;
            public String id_num;
            public String structured_address;
            public String address_raw;
            public String address_id;
            public int id_num_checked;


        }


    }

    /**
     * last_invoice is bound from the last_info key. Its type is the nested LastInvoice below, not
     * the top-level paycenter LastInvoice, which has fewer fields.
     */
    public static class Invoice implements Serializable {

        public List<String> message;
        public String notice;
        public int allow_choose;//是否允许弹窗选择
        public int invoice_mix;
        /**
         * Declared as ArrayList rather than List.
         */
        public ArrayList<InvoiceMedium> medium_map;
        @JSONField(name = "last_info")
        public LastInvoice last_invoice;

        public Tip tips;

        public static class LastInvoice implements Serializable {
            public String invoice_medium;
            public String is_need_invoice;
            public String invoice_company_name;
            public String invoice_email;
            public String invoice_code;
            public int invoice_type;
            public int is_choosed;

        }

        public static class InvoiceMedium implements Serializable {
            public String name;
            public String invoice_medium;
            public String useable;
            public String need_verify;

        }

        public static class Tip implements Serializable {
            public String message;
            public String url;
            public NotInvoiceInfo not_invoice_info;
            public int show_type;//展示发票详情还是发票不可开提示

            public static class NotInvoiceInfo implements Serializable {
                public String title;
                /**
                 * Reuses the item type nested in PayCenterTicketsBean.ForbiddenProducts.ItemView.
                 */
                public List<PayCenterTicketsBean.ForbiddenProducts.ItemView.Items> lists;
            }

        }

    }

    /**
     * Not Serializable, unlike the other nested blocks of this bean.
     */
    public static class Points {
        public int show_selector;
        public int default_select;
        public List<PointsMessage> message;
        public String points_desc;
    }

    public static class PointsMessage {
        public String title;
        public List<String> content;
    }

    /**
     * isDefault is mapped from is_default, while is_disable_edit keeps its snake_case name.
     */
    public static class DeliveryDay implements Serializable {
        @JSONField(name = "is_default")
        public int isDefault;//是否默认
        public String desc;
        public String type;
        public int is_disable_edit;//是否禁止修改收货时间

    }

    /**
     * Plain texts plus a link and an action string, all bound by their own key names.
     */
    public static class DeliveryUnreachable implements Serializable {
        public String label;
        public String link_label;
        public String link;
        public String action;
        public String win_title;

    }
}
