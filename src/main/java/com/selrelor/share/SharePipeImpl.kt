package com.selrelor.share

import android.content.Context
import com.selrelor.protocol.pipe.SharePipe
import com.selrelor.share.entity.WxShareInfo

class SharePipeImpl : SharePipe {

    /**
     * The arguments are copied, unchanged, into one WxShareInfo (circle shares go to the timeline
     * scene 1, others to the chat scene 0), which is then handed to WXSdkUtil.shareToWX.
     */
    override fun shareRedPacketToWeChat(ctx: Context, isCircle: Boolean, title: String, desc: String, img: String, h5: String, wxAppUser: String, wxAppPath: String) {
        val wxShareInfo = WxShareInfo()
        wxShareInfo.scene = if (isCircle) 1 else 0
        wxShareInfo.mTitle = title
        wxShareInfo.mDescription = desc
        wxShareInfo.mImageUrl = img
        wxShareInfo.webpageUrl = h5
        wxShareInfo.miniprogram_username = wxAppUser
        wxShareInfo.miniprogram_path = wxAppPath

        WXSdkUtil.shareToWX(ctx, wxShareInfo)

    }

}
