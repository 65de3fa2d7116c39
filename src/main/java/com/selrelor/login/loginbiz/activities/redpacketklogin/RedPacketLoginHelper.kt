/*
 * Top-level analytics helpers for the login screens: each public function fixes one material id
 * string and passes it to one of four private senders. View and click reports go through
 * MaterialEvent, using the id as both id and name under one fixed page. Register and login success
 * reports go through EventBuilder under the event names "register_success" or "login_success". The
 * functions keep no state and can be called in any order.
 */
package com.selrelor.login.loginbiz.activities.redpacketklogin

import android.content.Context
import com.jm.android.selrelor.baselib.statistics.EventBuilder
import com.jm.android.sasdk.track.MaterialEvent

/**
 * View and click for a channel share the same id; only the sender differs.
 */
fun reportWexinView(context: Context) {
    reportView(context, "201812_auth_wechat")
}

fun reportWexinClick(context: Context) {
    reportClick(context, "201812_auth_wechat")
}

fun reportExpandView(context: Context) {
    reportView(context, "expand_and_retract")
}

fun reportExpandClick(context: Context) {
    reportClick(context, "expand_and_retract")
}


fun reportMobileView(context: Context) {
    reportView(context, "201812_auth_mobile")
}

fun reportMobileClick(context: Context) {
    reportClick(context, "201812_auth_mobile")
}

fun reportWeiboView(context: Context) {
    reportView(context, "201812_auth_weibo")
}

fun reportWeiboClick(context: Context) {
    reportClick(context, "201812_auth_weibo")
}


fun reportQQView(context: Context) {
    reportView(context, "201812_auth_qq")
}

fun reportQQClick(context: Context) {
    reportClick(context, "201812_auth_qq")
}


fun reportAlipayView(context: Context) {
    reportView(context, "201812_auth_alipay")
}

fun reportAlipayClick(context: Context) {
    reportClick(context, "201812_auth_alipay")
}



//-------------------------------------------------------------------------------

private fun reportView(context: Context, materialId: String) {
    // Id and name are set to the same string, and the page is the same constant for every view and
    // click, so reports differ only by id.
    MaterialEvent.viewMaterial(context).setId(materialId).setName(materialId)
            .setPage("201812_new_auth").send()
}

/**
 * Same chain as reportView except it starts from clickMaterial, so both event kinds share page and
 * naming.
 */
private fun reportClick(context: Context, materialId: String) {
    MaterialEvent.clickMaterial(context).setId(materialId).setName(materialId)
            .setPage("201812_new_auth").send()
}

//-------------------------------------------------------------------------------

fun reportWeixinRegisterSuccess(context: Context) {
    reportRegister(context, "register_201812_wechat")
}

/**
 * Register ids start with register_ and login ids with login_, so the same channel stays distinct
 * across the two event names.
 */
fun reportWeibonRegisterSuccess(context: Context) {
    reportRegister(context, "register_201812_weibo")
}

fun reportQQRegisterSuccess(context: Context) {
    reportRegister(context, "register_201812_qq")
}

fun reportAlipayRegisterSuccess(context: Context) {
    reportRegister(context, "register_201812_alipay")
}

fun reportWeixinLoginSuccess(context: Context) {
    reportLogin(context, "login_201812_wechat")
}

fun reportWeiboLoginSuccess(context: Context) {
    reportLogin(context, "login_201812_weibo")
}

fun reportQQLoginSuccess(context: Context) {
    reportLogin(context, "login_201812_qq")
}

fun reportAlipayLoginSuccess(context: Context) {
    reportLogin(context, "login_201812_alipay")
}

private fun reportRegister(context: Context, materialId: String) {
    // The event name separates register from login, while the material id names the channel.
    EventBuilder.create("register_success").setMaterialId(materialId)
            .setMaterialName(materialId).send(context)
}

private fun reportLogin(context: Context, materialId: String) {
    EventBuilder.create("login_success").setMaterialId(materialId)
            .setMaterialName(materialId).send(context)
}
