/*
 * Holds the parsed response for the user center's voucher-style balance page. It carries a page of
 * promo cards with their display fields, the empty-state item, the code-activation box, the
 * referral tips and the paging counters. The nested classes only carry values; nothing here
 * parses, validates or shares state. Every field starts as null, zero, false or an empty string
 * until it is filled in.
 */
package com.selrelor.usercenter.component.pojo

/**
 * 用户中心 代金券型余额页面 的数据结构
 *
 */
class VoucherResp {

    /**
     * Stays null until assigned, so readers must handle both a null and an empty list.
     */
    var promocardsList: MutableList<Promocards>? = null
    //品类卡的空态图项目
    var emptyList: EmptyItem? = null
    //激活券码
    var promocardBind: PromocardBind? = null
    // 转介绍
    var couponRedemptionTips: CouponRedemptionTips? = null

    var promocard_status = ""
    /**
     * The paging counters default to 0, so an unfilled response reads as page 0 with no rows.
     */
    var last_page: Int = 0
    var page_count:  Int = 0
    var page_number: Int = 0
    var row_count:   Int = 0
    var rows_per_page: Int = 0

    class Promocards {
        //是否置灰
        var setGray: Int = 0
        //展示详情
        var show_detail: MutableList<ShowDetail>? = null
        //品类券名称
        var card_no: String? = null
        //入账金额
        var minimal_order_amount_text: String? = null
        //入账多少以上
        var minimal_order_amount: String? = null
        //作用范围ID
        var scope_id: String? = null
        //作用范围名称
        var scope_name: String? = null
        //入账时间描述
        var description: String? = null
        //说明是否显示
        var explain_showing: Boolean = false
        //markIcon
        var markIcon: String? = null

        //生效规则
        var effect_params: String? = null
        //有效期
        var enable_time:   String? = null
        var expire_time:   String? = null
        /**
         * Unlike most card fields, this one is non-null and starts as an empty string.
         */
        var status: String = ""
        /**
         * Both material maps are nullable and independent of each other; neither is built from the
         * other here.
         */
        var materialData: MutableMap<String, String>? = null
        var show_detail_materialData: MutableMap<String, String>? = null

        var source: String? = null

        var timeStyle: TimeStyle? = null

        //跳转页面的链接
        var promocard_url: String? = null
    }

    class ShowDetail {
        var name: String? = null
        var value: String? = null
    }

    class TimeStyle {
        var text: String? = null
        var color: String? = null
    }

    // 转介绍信息
    class CouponRedemptionTips {
        //是否开关
        lateinit var isEnabled: String
        var content: MutableList<TipContent>? = null
        var icon: String? = null
        var url: String? = null
    }

    class TipContent {
        var text: String? = null
        var red_is: Int   = 0
    }

    //btnText: 激活券码文案  placeholderText: 输入框提示文案  isEnabled: 是否开关
    class PromocardBind {
        /**
         * isEnabled below is lateinit, so reading it before it is set throws
         * UninitializedPropertyAccessException; the same holds for CouponRedemptionTips.isEnabled.
         */
        var btnText: String? = null
        var placeholderText: String? = null
        //是否开关
        lateinit var isEnabled: String
    }

    class EmptyItem {
        //中间大的icon
        var icon: String? = null
        //标题
        var title: String? = null
        //内容
        var content: String? = null
        //按钮文案
        var btnDesc: String? = null
        //按钮链接
        var btnLink: String? = null
        //0：按钮;1：纯文字;默认0
        var btnIsText: Int = 0
    }

}
