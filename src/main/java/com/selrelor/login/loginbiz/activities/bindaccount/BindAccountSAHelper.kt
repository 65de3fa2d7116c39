/*
 * Sends analytics material events for the account-binding screen. These cover a view and a click
 * per account type, tagged with its position, and a view and a click for each button of the
 * unbind, need-mobile and bind-failed popups. Each public function only fixes a material id and
 * hands off to one of four private senders, which reuse the id as the event name. Only the
 * per-account events set the page to "bind_account" and an order.
 */
package com.selrelor.login.loginbiz.activities.bindaccount

import android.content.Context
import com.jm.android.sasdk.track.MaterialEvent

/**
 * `order` is sent as a decimal string, e.g. 3 becomes "3".
 */
fun reportMobileView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_mobile", order)
}

/**
 * Click events carry the same id and order as the matching view event, so the two can be paired.
 */
fun reportMobileClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_mobile", order)
}

fun reportQQView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_qq", order)
}

fun reportQQClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_qq", order)
}

fun reportWeixinView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_weixin", order)
}

fun reportWeixinClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_weixin", order)
}

fun reportAlipayView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_alipay", order)
}

fun reportAlipayClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_alipay", order)
}

fun reportSinaView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_sina", order)
}

fun reportSinaClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_sina", order)
}

fun reportToutiaoView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_toutiao", order)
}

fun reportToutiaoClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_toutiao", order)
}

/**
 * Uses the same id pattern, "account_" plus the type, as the other account rows.
 */
fun reportDouyinView(context: Context, order: Int) {
    reportSABrowseWithOrder(context, "account_douyin", order)
}


fun reportDouyinClick(context: Context,order:Int) {
    reportSAClickWithOrder(context, "account_douyin", order)
}

/**
 * Popup button events carry no page or order, only the material id.
 */
fun reportUnbindConfirmView(context: Context) {
    reportSABrowse(context, "unbind_popup_confirm")
}

fun reportUnbindConfirmClick(context: Context) {
    reportSAClick(context, "unbind_popup_confirm")
}

fun reportUnbindCancelView(context: Context) {
    reportSABrowse(context, "unbind_popup_cancel")
}

fun reportUnbindCancelClick(context: Context) {
    reportSAClick(context, "unbind_popup_cancel")
}

fun reportNeedMobileConfirmView(context: Context) {
    reportSABrowse(context, "bindmobile_popup_confirm")
}

fun reportNeedMobileConfirmClick(context: Context) {
    reportSAClick(context, "bindmobile_popup_confirm")
}

fun reportNeedMobileCancelView(context: Context) {
    reportSABrowse(context, "bindmobile_popup_cancel")
}

fun reportNeedMobileCancelClick(context: Context) {
    reportSAClick(context, "bindmobile_popup_cancel")
}

/**
 * The confirm button of this popup is reported under the id "bindfailed_popup_exchange".
 */
fun reportBindFailedConfirmView(context: Context) {
    reportSABrowse(context, "bindfailed_popup_exchange")
}

fun reportBindFailedConfirmClick(context: Context) {
    reportSAClick(context, "bindfailed_popup_exchange")
}

fun reportBindFailedCancelView(context: Context) {
    reportSABrowse(context, "bindfailed_popup_cancel")
}

fun reportBindFailedCancelClick(context: Context) {
    reportSAClick(context, "bindfailed_popup_cancel")
}

/**
 * The material id doubles as the name, and no page is set.
 */
private fun reportSABrowse(context: Context, materialId: String) {
    MaterialEvent.viewMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .send()
}

/**
 * This mirrors `reportSABrowse` but starts from a click event instead of a view event.
 */
private fun reportSAClick(context: Context, materialId: String) {
    MaterialEvent.clickMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .send()
}

/**
 * The page is fixed to "bind_account", and `setOrder` receives the order as text.
 */
private fun reportSABrowseWithOrder(context: Context, materialId: String,materialOrder: Int) {
    MaterialEvent.viewMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .setPage("bind_account")
        .setOrder(materialOrder.toString())
        .send()
}

/**
 * This mirrors `reportSABrowseWithOrder` for clicks, with the same page and order fields.
 */
private fun reportSAClickWithOrder(context: Context, materialId: String,materialOrder: Int){
    MaterialEvent.clickMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .setPage("bind_account")
        .setOrder(materialOrder.toString())
        .send()
}
