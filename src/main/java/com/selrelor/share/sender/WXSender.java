/*
 * Shares to WeChat friends or moments by turning a ShareInfo into a WxShareInfo and passing it to
 * WXSdkUtil.shareToWX. shareInfo must be set first, and toFriend and toCircle differ only in the
 * scene number they forward. How the object is built depends on the share type: product, magic,
 * webview and image each build it differently. Any other type sends nothing and reports nothing. A
 * missing shareInfo, or an exception while sending, is reported to resultListener with
 * ERROR_WEIXIN.
 */
package com.selrelor.share.sender;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.jumeisdk.LogManager;
import com.selrelor.share.R;
import com.selrelor.share.WXSdkUtil;
import com.selrelor.share.entity.ShareInfo;
import com.selrelor.share.entity.WxShareInfo;
import com.selrelor.share.result.ShareResultCode;
import com.selrelor.share.result.ShareResultDetail;
import com.selrelor.share.util.ShareUtil;

public class WXSender extends ShareSender {

    private ShareInfo shareInfo;


    public WXSender(Context context) {
        super(context);
    }

    /**
     * 设置分享内容
     * @param shareInfo 分享内容
     */
    public void shareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }


    //分享到朋友圈
    public void toCircle() {
        // Scene 1 is used here and 0 in toFriend; sendData copies the value onto the built
        // WxShareInfo.
        sendData(1);
    }

    //分享给好友
    public void toFriend() {
        sendData(0);
    }


    private void sendData(int scene) {
        if (shareInfo != null) {
            WxShareInfo wxShareInfo = null;
            // The share type picks the branch. A type matching none of the four constants leaves
            // wxShareInfo null, so the method ends without sending or calling the listener.
            String senderType = shareInfo.shareType();
            if (SenderType.PRODUCT.equals(senderType)) {
                //商品分享
                wxShareInfo = new WxShareInfo(shareInfo, shareInfo.share_string, scene);
            } else if (SenderType.MAGIC.equals(senderType)) {
                //魔法技能分享
                wxShareInfo = new WxShareInfo();
                // Magic shares ignore the ShareInfo title and link and use fixed text, a fixed
                // download URL and a bundled drawable as the thumbnail. Only share_string comes
                // from the input, URL-decoded, as the description.
                wxShareInfo.setTitle("分享个超值应用给你");
                wxShareInfo.setDescription(CommonUtils2.decodeUrl(shareInfo.share_string));
                wxShareInfo.setWebpageUrl(CommonUtils2.decodeUrl("http://download.example"));
                wxShareInfo.setThumbResId(R.drawable.sharescaledmagicimg);
            } else if (SenderType.WEBVIEW.equals(senderType)) {
                //webview分享
                wxShareInfo = new WxShareInfo(shareInfo, scene);
                // When no image URL is given, the launch_icon drawable is used as the thumbnail.
                if (TextUtils.isEmpty(shareInfo.share_image_url_set)) {
                    wxShareInfo.setThumbResId(R.drawable.launch_icon);
                }
            } else if (SenderType.IMAGE.equals(senderType)) {
                //分享图片
                wxShareInfo = new WxShareInfo();
                // The image path comes from the entry that ShareUtil.getShareInfo returns for the
                // key "wechat". If none is found, an otherwise empty WxShareInfo is still sent.
                ShareInfo wechat = ShareUtil.getShareInfo("wechat", shareInfo.getShareInfo());
                if (wechat != null) {
                    wxShareInfo.absBitmappath = wechat.share_image_url_set;
                }
            }

            if (wxShareInfo != null) {
                try {
                    // The scene is set for every branch, because the MAGIC and IMAGE objects are
                    // built without one.
                    wxShareInfo.scene = scene;
                    //设置回调事件
                    ShareUtil.bindShareResultListener(resultListener);

                    WXSdkUtil.shareToWX(context, wxShareInfo);
                } catch (Exception ex) {
                    if (resultListener != null) {
                        resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIXIN, "分享异常失败，" + ex.getMessage()));
                    }
                    JmToast.show("分享有问题,一会再试吧~");
                }
            }
        } else {
            if (resultListener != null) {
                resultListener.shareFail(new ShareResultDetail(ShareResultCode.ERROR_WEIXIN, "分享内容不能为空"));
            }
            LogManager.getInstance().logWarn("Share", "分享信息不能为空");
        }
    }

}
