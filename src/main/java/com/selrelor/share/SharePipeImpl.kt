package com.selrelor.share

import android.content.Context
import com.selrelor.protocol.pipe.SharePipe
import com.selrelor.share.entity.WxShareInfo

class SharePipeImpl : SharePipe {

    /**
     * The arguments are copied by name, unchanged, into one WxShareInfo, which is then handed to
     * WXSdkUtil.shareToWX.
     */
    override fun shareRedPacketToWeChat(ctx: Context, isCircle: Boolean, title: String, desc: String, img: String, h5: String, wxAppUser: String, wxAppPath: String) {
        val wxShareInfo = WxShareInfo(isCircle = isCircle, title = title, desc = desc, img = img, h5 = h5, wxAppUser = wxAppUser, wxAppPath = wxAppPath)

        WXSdkUtil.shareToWX(ctx, wxShareInfo)

    }

}
