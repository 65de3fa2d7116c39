/*
 * Returns the Douyin or Toutiao open API object for a context. Each getter runs the same three
 * steps in order. It calls a_2.a with the platform's client key passed through c, then
 * BdEntryActivity.setPlatform with the platform name, then a_2.a with the context.
 */
package com.selrelor.login

import android.content.Context

import com.bytedance.sdk.account.bdopen.impl.c
import com.bytedance.sdk.account.open.aweme.a.a_2
import com.jm.android.selrelor.bdopen.BdEntryActivity

/**
 *
 * 字节跳动 授权相关
 *
 */
object BDAuthUtil {

    //抖音
    private val CLIENT_KEY_DOUYIN = "YOUR_DOUYIN_CLIENT_KEY"

    //头条
    private val CLIENT_KEY_TOUTIAO = "YOUR_TOUTIAO_CLIENT_KEY"


    fun getDouyinOpenApi(context: Context): a_2 {
        com.bytedance.sdk.account.open.aweme.impl.a_2.a(c(CLIENT_KEY_DOUYIN))
        BdEntryActivity.setPlatform("douyin")
        return com.bytedance.sdk.account.open.aweme.impl.a_2.a(context)
    }

    fun getToutiaoOpenApi(context: Context): com.bytedance.sdk.account.open.tt.a.a_2 {
        com.bytedance.sdk.account.open.tt.impl.a_2.a(c(CLIENT_KEY_TOUTIAO))
        BdEntryActivity.setPlatform("toutiao")
        return com.bytedance.sdk.account.open.tt.impl.a_2.a(context)
    }
}
