/*
 * Handles a route trigger by requesting a lottery's clip address through UCApis with lotteryId. A
 * successful response is copied to the system clipboard as plain text, while failures and network
 * errors end silently with no message.
 */
package com.selrelor.usercenter.component.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import com.haoge.easyandroid.easy.a_2
import com.haoge.easyandroid.easy.c
import com.jm.android.selrelor.baselib.request.NetError
import com.jm.android.selrelor.baselib.tools.JmToast
import com.jm.android.jumeisdk.newrequest.BaseJsonData
import com.selrelor.usercenter.component.api.UCApis
import com.selrelor.usercenter.component.pojo.LotteryClipAddress
import com.selrelor.usercenter.lib.http.CommonRspHandler
import com.lzh.nonview.router.g.b

class LotteryClipAddressAction : b() {

    @a_2(a = "lottery_id")
    private var lotteryId: String? = null

    override fun onRouteTrigger(context: Context?, bundle: Bundle?) {
        c.a.a(this, bundle)

        UCApis.lotteryClipAddress(lotteryId, object : CommonRspHandler<LotteryClipAddress>() {
            override fun onResponse(response: LotteryClipAddress?) {
                response?.clip_address?.also {
                    val clipboard: ClipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip gets a null label; only the address text is placed on the
                    // clipboard.
                    val clip: ClipData = ClipData.newPlainText(null, it)
                    clipboard.setPrimaryClip(clip)
                }

                // Shown on every successful response, including when clip_address is null and
                // nothing was copied.
                JmToast.show("已复制至粘贴板")
            }

            override fun onFail(response: BaseJsonData?) {
            }

            override fun onError(error: NetError?) {
            }
        })
    }

}
