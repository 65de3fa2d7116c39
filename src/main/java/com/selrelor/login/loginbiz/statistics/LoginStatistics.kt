/*
 * Sends login-page click events through EventBuilder, one method per clickable element. Each
 * method builds an event whose name comes from the caller's StatisticsType, stamps it with a fixed
 * material id and material name and the page "LoginRegister", then sends it with the given
 * Context. The overlay and highlight methods use one string for both material id and name, while
 * every third-party login method shares the id "ext_login" and differs only in its material name.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.selrelor.login.loginbiz.statistics

import android.content.Context
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.jm.android.selrelor.baselib.statistics.StatisticsType

object LoginStatistics {

    /**
     * 弹层点击 （手机app）
     */
    fun overlayWithPhone(context: Context, type: StatisticsType) {
        // The event name comes only from type.event, so the same click is reported under whichever
        // StatisticsType the caller passes; the material fields are filled in before send
        // dispatches the event.
        EventBuilder.create(type.event).setMaterialId("mobile_guide_charge")
                .setMaterialName("mobile_guide_charge")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 弹层点击 （微信）
     */
    fun overlayWithWeixin(context: Context, type: StatisticsType) {
        // Same chain as the phone overlay; only the material id and name change to the WeChat
        // value.
        EventBuilder.create(type.event).setMaterialId("wechat_guide_charge")
                .setMaterialName("wechat_guide_charge")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 弹层点击 （微博）
     */
    fun overlayWithWeibo(context: Context, type: StatisticsType) {
        // Same chain again, with the Weibo value for both material id and name.
        EventBuilder.create(type.event).setMaterialId("weibo_guide_charge")
                .setMaterialName("weibo_guide_charge")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 高亮按钮 (微信)
     */
    fun wechatHighlight(context: Context, type: StatisticsType) {
        EventBuilder.create(type.event).setMaterialId("wechat_highlight")
                .setMaterialName("wechat_highlight")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 高亮按钮 （微博）
     */
    fun weiboHighlight(context: Context, type: StatisticsType) {
        EventBuilder.create(type.event).setMaterialId("weibo_highlight")
                .setMaterialName("weibo_highlight")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （微信）
     */
    fun extLoginWithWeixin(context: Context, type: StatisticsType) {
        // Shares the id "ext_login" with the other five third-party login methods; only the
        // material name "extAccountVerifyWechat" tells this WeChat click apart from them.
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifyWechat")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （微博）
     */
    fun extLoginWithWeibo(context: Context, type: StatisticsType) {
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifySina")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （QQ）
     */
    fun extLoginWithQQ(context: Context, type: StatisticsType) {
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifyQQ")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （alipay）
     */
    fun extLoginWithAlipay(context: Context, type: StatisticsType) {
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifyAlipay")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （头条）
     */
    fun extLoginWithTouTiao(context: Context, type: StatisticsType) {
        // The suffix "toutiao" is lowercase, unlike "Wechat", "Sina", "QQ" and "Alipay". Any
        // lookup keyed on these names must match the exact case.
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifytoutiao")
                .setMaterialPage("LoginRegister")
                .send(context)
    }

    /**
     * 三方登录 （抖音）
     */
    fun extLoginWithDouyin(context: Context, type: StatisticsType) {
        // The suffix "douyin" is lowercase too, so the same exact-case matching applies.
        EventBuilder.create(type.event).setMaterialId("ext_login")
                .setMaterialName("extAccountVerifydouyin")
                .setMaterialPage("LoginRegister")
                .send(context)
    }
}
