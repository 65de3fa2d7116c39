/*
 * Starts third-party login through WeChat, Weibo, Alipay, QQ, Toutiao or Douyin for an activity.
 * The WeChat, Weibo and Alipay entries first read status from a SharedPreferences file named for
 * the platform. A case-insensitive "suspend" opens suspend_url through Router and calls onFailed,
 * while a missing status counts as "enabled". Every request that is sent, except Weibo's, is
 * preceded by EXTLoginTool.initLoginTool with the activity and callback. Weibo hands both to
 * SelreLorWeiboLoginTool instead. Within this object the callback is only ever called with
 * onFailed.
 */
package com.selrelor.login

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.alipay.sdk.auth.APAuthInfo
import com.alipay.sdk.auth.AlipaySDK
import com.bytedance.sdk.account.common.c.c
import com.jm.android.selrelor.baselib.router.Router
import com.jm.android.selrelor.baselib.tools.JmToast
import com.selrelor.share.QQSdkUtil
import com.selrelor.share.WXSdkUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 *
 * 第三方登录 集合
 *
 */
object ExtAuthManager {

    fun authWithWeixin(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        val weixinSp = activity.getSharedPreferences("weixin",
                Context.MODE_PRIVATE)
        if (weixinSp != null) {
            val status = weixinSp.getString("status", "enabled")!!
            if ("suspend".equals(status, ignoreCase = true)) {
                val suspendUrl = weixinSp.getString("suspend_url", "")
                Router.create(suspendUrl).start(activity)
                callback.onFailed()
                return
            }
        }

        val api = WXSdkUtil.getWXApi(activity)
        // Login is sent only if WeChat is installed and reports an API level above this hex
        // threshold. Otherwise a toast asks the user to get WeChat first, and the callback fails.
        if (api.isWXAppInstalled && api.wxAppSupportAPI > 0x22000001) {
            EXTLoginTool.initLoginTool(activity, callback)
            // This is WeChat's OAuth request. The snsapi_userinfo scope asks for the user's
            // profile, and state is a fixed tag that WeChat returns with the response.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sso_login"
            api.sendReq(req)
        } else {
            JmToast.show("小美提示 : 请先下载微信客户端")
            callback.onFailed()
        }
    }

    fun authWithWeibo(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        val sinaSp = activity.getSharedPreferences("sina_weibo",
                Context.MODE_PRIVATE)
        if (sinaSp != null) {
            val status = sinaSp.getString("status", "enabled")!!
            if ("suspend".equals(status, ignoreCase = true)) {
                val suspendUrl = sinaSp.getString("suspend_url",
                        "")
                Router.create(suspendUrl).start(activity)
                callback.onFailed()
                return
            }
        }

        SelreLorWeiboLoginTool.weiboLogin(activity, callback)
    }

    fun authWithAlipay(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        val alipaySp = activity.getSharedPreferences("alipay",
                Context.MODE_PRIVATE)
        if (alipaySp != null) {
            val status = alipaySp.getString("status", "enabled")!!
            // Unlike WeChat and Weibo, a suspended Alipay opens suspend_url only when it is
            // non-empty. It then fails the callback.
            if ("suspend".equals(status, ignoreCase = true)) {
                val suspendUrl = alipaySp.getString("suspend_url", "")
                if (!TextUtils.isEmpty(suspendUrl)) {
                    Router.create(suspendUrl).start(activity)
                }
                callback.onFailed()
                return
            }
        }

        EXTLoginTool.initLoginTool(activity, callback)
        val authInfo = APAuthInfo(
                "YOUR_ALIPAY_APP_ID",
                "WAP_FAST_LOGIN",
                "authresult://com.android.auth.callback:80",
                "YOUR_ALIPAY_PID")
        AlipaySDK.auth(activity, authInfo)
    }

    fun authWithQQ(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        EXTLoginTool.initLoginTool(activity, callback)
        // If getTencent returns null, the !! here throws. When the session is already valid, no
        // login is sent and this method never calls the callback.
        val mTencent = QQSdkUtil.getTencent(activity)!!
        if (!mTencent.isSessionValid)
            mTencent.login(activity, "all", BaseUiListener())
    }

    fun authWithTouTiao(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        EXTLoginTool.initLoginTool(activity, callback)
        // Toutiao and Douyin build the same request and differ only in which BDAuthUtil getter
        // supplies openApi.
        val request = c.a_2()
        request.e = "user_info"
        request.c = "ww"
        val openApi = BDAuthUtil.getToutiaoOpenApi(activity)
        openApi.a(request)
    }


    fun authWithDouyin(activity: Activity, callback: EXTLoginTool.AuthCallback) {
        EXTLoginTool.initLoginTool(activity, callback)
        val request = c.a_2()
        request.e = "user_info"
        request.c = "ww"
        val openApi = BDAuthUtil.getDouyinOpenApi(activity)
        openApi.a(request)
    }

}
