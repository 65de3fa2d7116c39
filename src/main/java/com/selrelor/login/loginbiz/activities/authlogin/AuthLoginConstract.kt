/*
 * Reports whether each of three third-party apps is usable for login: Weixin must be installed
 * with a supported API level above a fixed threshold, and the other two must pass both checks on
 * their open API.
 */
package com.selrelor.login.loginbiz.activities.authlogin

import android.content.Context
import com.selrelor.login.BDAuthUtil
import com.selrelor.share.WXSdkUtil

fun isWeixinExist(context: Context): Boolean {
    val wxApi = WXSdkUtil.getWXApi(context)
    return wxApi.isWXAppInstalled && wxApi.wxAppSupportAPI > 0x22000001
}

fun isTouTiaoExist(context: Context): Boolean {
    val api = BDAuthUtil.getToutiaoOpenApi(context)
    // Both calls must return true, and `&&` skips the second call once the first fails.
    return api.a() && api.a(1)
}

fun isDouyinExist(context: Context): Boolean {
    val api = BDAuthUtil.getDouyinOpenApi(context)
    return api.a() && api.a(1)
}
