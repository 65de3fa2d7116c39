/*
 * Groups voucher navigation data: Navigation tabs that each hold Nav entries, plus the
 * redemption-center entry and the rule link. Most fields are nullable and start as null, so
 * readers must check them. Nav.materialData instead starts as an empty LinkedHashMap, which keeps
 * its keys in insertion order.
 */
package com.selrelor.usercenter.component.pojo

import java.util.LinkedHashMap

class VoucherNavigation {
    /*客户端适配数据原则上按照逻辑划分将服务端返回数据分成不同的Bean内部*/
    /*优惠券点导航数组*/
    var navigation: List<Navigation>? = null
    var couponRedemptionCenter: CouponRedemptionCenter? = null
    var promocardRule: PromocardRule? = null

    class Nav {
        /*优惠券导航点显示文案*/
        var text: String? = null

        /*类型 unused可用,已使用used,已失效expired,其他不展示功能更多*/
        var type: String? = null

        /*优惠券点击之后显示的列表ID*/
        var materialData: Map<String, String> = LinkedHashMap()

        /*优惠券点的默认显示情况0默认1选中*/
        var selected = 0

        /*是否灰显 0不灰显1灰显*/
        var setGray = 0
    }

    class Navigation {
        /*优惠券点类型 0正常优惠券
         1:灰显优惠券
         3:使用规则*/
        var type: String? = null

        /*优惠券点击之后显示的标题*/
        var title: String? = null
        var nav: List<Nav>? = null
    }

    /**
     * isEnabled has no default and is lateinit, so reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    class CouponRedemptionCenter {
        /*最右侧我的优惠券区域背景图*/
        var icon: String? = null

        /**最右侧 我的优惠卷区域是否显示 big: 1; small: 0; */
        lateinit var isEnabled: String

        var url: String? = null

        /*最右侧入口按钮显示地址*/
        var text: String? = null
    }

    class PromocardRule {
        /*经过处理的返回文案内容部分*/
        var text: String? = null

        /*处理之后的跳转地址*/
        var url: String? = null
        var materialData: Map<String, String>? = null
    }
}
