/*
 * Confirmation-page response read by fastjson. Top-level fields give the page state, and the
 * nested static classes model the page sections: address, mobile, delivery days, invoice,
 * authorization and identity verification. Where a key and a field name differ, @JSONField maps
 * one to the other; other fields use their own names as keys.
 */
package com.jm.android.selrelor.buyflow.bean.paycenter;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfirmationShowBean extends BaseRsp {

    public String notice;// 提示
    public String url;// 需要跳转的URL
    public String status;// 状态
    public String desc;// 描述
    public String confirm_type_info;// 提示文案
    public List<OrderItem> orders;// 订单数组，每个元素代表一个店铺的购买信息
    public Address address;// 收货人信息
    public Auth auth;// 授权信息
    @JSONField(name = "mobile_info")
    public MobileInfo mobileInfo;// 手机号
    @JSONField(name = "delivery_day")
    public List<DeliveryDay> deliveryDays;// 配送时间选择
    public Invoice invoice;// 发票信息
    @JSONField(name = "delivery_unreachable")
    public DeliveryUnreachable deliveryUnreachable;// 虚拟商品提示信息不需要发货的时候
    public Summary summary;// 数量和总价
    @JSONField(name = "head_info")
    public HeadInfo headInfo;// 标题信息
    @JSONField(name = "submit_info")
    public SubmitInfo submitInfo;
    @JSONField(name = "buy_info")
    public BuyInfo buyInfo;// 支付流程的各个环节状态的描述
    @JSONField(name = "id_verify_info")
    public IdVerifyInfo idVerifyInfo;// 绑定身份证

    /**
     * is_show and is_payer_auth are ints, so an absent key reads 0, which for is_show means
     * hidden.
     */
    public static class IdVerifyInfo implements Serializable {
        public int is_show;// （1：显示，0：不显示）
        public int is_payer_auth;
        public String notice;// 提示文案
        public String id_num_default;// 默认值（编辑用）
        public String name_default;// 默认值（编辑用）
        public String id_num;// 用户输入的身份证（购物信息。提交订单用）
        public String name;// 用户输入的姓名（购物信息。提交订单用）
        public String cert_id;// 用户信息Key
        public String id_num_key;// 身份证号Key
        public String name_key;// 身份证姓名Key
        public String default_value;
    }

    public static class Verify implements Serializable {
        public String img_code;
        public String mobile;
    }

    public static class BuyInfo implements Serializable {
        /**
         * is_show is an Integer rather than an int, so a missing key leaves it null. Check for
         * null before unboxing.
         */
        public Integer is_show; // 是否显示该支付流程环节状态视图(0:不显示,1:显示)
        public String title; // 支付流程环节状态视图的标题
        public List<String> info; // 支付流程环节状态视图包含的信息内容
        public String footer; // 支付流程环节状态视图的底部描述

    }

    public static class HeadInfo implements Serializable {
        public String title;// 头部导航栏标题
    }

    public static class SubmitInfo implements Serializable {
        public String title;// 按钮标题
    }

    /**
     * 商品数量
     */
    public static class Summary implements Serializable {
        public int quantity;// 合计商品数量
    }

    /**
     * 提示信息
     */
    public static class DeliveryUnreachable implements Serializable {
        public String label;// 可送达/不可送达
        public String win_title;// 如不可送达要求弹框才显示该弹框标题
        public String link_label;// 点击链接激活动作的文案
        public String action;// 点击链接激活动作标识符
        public String link;// 点击链接跳转地址
    }

    public static class Invoice implements Serializable {
        /**
         * The JSON key is last_info. Inside Invoice, LastInvoice means the nested class below, not
         * the top-level paycenter LastInvoice.
         */
        @JSONField(name = "last_info")
        public LastInvoice last_invoice;
        public List<String> message;
        /**
         * Declared as ArrayList, not List. Each InvoiceMedium carries its useable and need_verify
         * flags as strings, not ints.
         */
        public ArrayList<InvoiceMedium> medium_map;
        public int allow_choose;// 是否可用选择发票
        public String notice;// 增加的提示信息
        public Tip tips;// 发票抬头提示信息

        public static class InvoiceMedium implements Serializable {
            public String invoice_medium;
            public String name;
            public String useable;
            public String need_verify;
        }

        public static class LastInvoice implements Serializable {
            public int invoice_type; // 上次使用发票信息的发票类型 0 不开发票 1个人  2公司
            public String invoice_company_name; // 上次使用的发票公司抬头
            public String is_need_invoice; // 上次使用的发票选项 是否要发票 0或 1
            public String invoice_code; // 上次使用的发票编号
            public String invoice_email;// 上次使用的电子发票的邮箱地址
            public String invoice_medium; // 发票的介质
            public int is_choosed;// 用户是否手动选中发票抬头（0：否，1：是）
        }

        public static class Tip implements Serializable {
            public int show_type;// 展现类型 （为0时不显示，为1时正常显示）
            public String message;// 提示文案可能有多行换行存在用"/n"分隔
            public String url;// 跳转连接（区域可点击）
            public NotInvoiceInfo not_invoice_info;// 不支持开发票的具体信息(店铺)

            public static class NotInvoiceInfo implements Serializable {
                public String title;// 不支持开发票的店铺
                /**
                 * Reuses the item type nested in PayCenterTicketsBean, so changing that type
                 * changes the shape of this list.
                 */
                public List<PayCenterTicketsBean.ForbiddenProducts.ItemView.Items> lists;// 具体的商品

            }
        }
    }

    /**
     * 配送时间
     */
    public static class DeliveryDay implements Serializable {
        public String type;// 配送类型（对应订单提交的delivery_type字段）
        public String desc;// 描述
        public int is_disable_edit;// 0可编辑 1不可编辑
        /**
         * Fed from is_default; an absent key reads 0, meaning not selected.
         */
        @JSONField(name = "is_default")
        public int isDefault;// 是否默认选中（0：未选中，1：已选中）
    }

    /**
     * 手机号
     */
    public static class MobileInfo implements Serializable {
        /**
         * An absent is_disable_edit key reads 0, which counts as editable.
         */
        public int is_disable_edit;// 0可编辑 1不可编辑
        public String title;// 标题
        public String mobile;// 手机号
        public String desc;// 描述
        public String empty_desc;// 空数据的提示
    }

    /**
     * 收货人信息
     */
    public static class Address implements Serializable {
        /**
         * Both flags are ints that read 0 when absent, so a missing is_disable_edit leaves the
         * address editable.
         */
        public int is_disable_edit;// 0可编辑 1不可编辑
        public int need_id_num;// 是否需要列表里面的证件号
        public AddressInfo address_info;

        /**
         * address_id here is a string, while InitConfirmDataBean in ConcisePayCenterCardsBean
         * holds an int address_id with 0 and -1 as special values.
         */
        public static class AddressInfo implements Serializable {
            public String address_id;
            public String structured_address;// 收货人地址
            public String id_num;// 证件号
            public String receiver_name;// 收件人
            public int is_default;// 0:非默认地址,1:默认地址
            public String hp;// 联系人号码
            public int id_num_checked;
        }
    }

    /**
     * 授权
     */
    public static class Auth implements Serializable {
        /**
         * auth_checked is an int flag that reads 0 when its key is absent.
         */
        public int auth_checked;// 授权勾选与否
        public String auth_name;// 授权勾选
        public String auth_word;
        public String auth_url;// 授权链接URL
    }

}
