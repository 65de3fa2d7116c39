/*
 * Sends analytics events for the entries of the user-center settings screen. Each public function
 * ties one settings entry to either a view event or a click event. It passes a fixed material id
 * to one of two private helpers. Each helper builds a MaterialEvent that uses this id as both id
 * and name, tags it with the settings page, and sends it.
 */
package com.selrelor.usercenter.component.activities.setting

import android.content.Context

import com.jm.android.sasdk.track.MaterialEvent

/**
 * The View and Click functions for one entry pass the same id string. Changing only one of them
 * gives that entry's two events different ids.
 */
fun reportPersonView(context: Context) = reportSABrowse(context, "personal_data")

fun reportPersonClick(context: Context) = reportSAClick(context, "personal_data")

fun reportBindView(context: Context) = reportSABrowse(context, "bind_account")

fun reportBindClick(context: Context) = reportSAClick(context, "bind_account")

fun reportAddressView(context: Context) = reportSABrowse(context, "address_management")

fun reportAddressClick(context: Context) = reportSAClick(context, "address_management")

fun reportAuthView(context: Context) = reportSABrowse(context, "authentication_management")

fun reportAuthClick(context: Context) = reportSAClick(context, "authentication_management")

fun reportShoppingView(context: Context) = reportSABrowse(context, "shopping_preference")

fun reportShoppingClick(context: Context) = reportSAClick(context, "shopping_preference")

fun reportMsgView(context: Context) = reportSABrowse(context, "new_message_setting")

fun reportMsgClick(context: Context) = reportSAClick(context, "new_message_setting")

fun reportPwdView(context: Context) = reportSABrowse(context, "change_password")

fun reportPwdClick(context: Context) = reportSAClick(context, "change_password")

fun reportClearView(context: Context) = reportSABrowse(context, "clear_cache")

fun reportClearClick(context: Context) = reportSAClick(context, "clear_cache")

fun reportAboutView(context: Context) = reportSABrowse(context, "about_selrelor")

fun reportAboutClick(context: Context) = reportSAClick(context, "about_selrelor")

fun reportLogoutView(context: Context) = reportSABrowse(context, "user_logout")

fun reportLogoutClick(context: Context) = reportSAClick(context, "user_logout")

/**
 * The page is always "usercenter_setting", so events from this screen differ only by id.
 */
private fun reportSABrowse(context: Context, materialId: String) {
    MaterialEvent.viewMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .setPage("usercenter_setting")
        .send()
}

/**
 * This matches reportSABrowse except that it starts from clickMaterial, so the two helpers differ
 * only in event type.
 */
private fun reportSAClick(context: Context, materialId: String) {
    MaterialEvent.clickMaterial(context)
        .setId(materialId)
        .setName(materialId)
        .setPage("usercenter_setting")
        .send()
}
