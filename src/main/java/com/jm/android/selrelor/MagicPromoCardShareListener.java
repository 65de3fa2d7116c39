/*
 * Builds a ShareInfo around the activity's prizeName and opens the share panel over rootLayout
 * when clicked. The share text wording depends on magicType: 1 uses shake wording, any other value
 * uses QR-scan wording.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MagicPromoCardShareListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    MagicPromoCardShareListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.share_text = activity.prizeName;
        shareInfo.shareType("ismagic");
        // Image URL and share link are the same fixed address.
        shareInfo.share_image_url_set = "http://p0.static.example/mobile/mohe/share.png";
        shareInfo.share_link = "http://p0.static.example/mobile/mohe/share.png";
        if (activity.magicType == 1) {
            // Example: magicType 1 with prizeName P gives the shake sentence with P in the middle;
            // magicType 0 or 2 gives the scan sentence.
            shareInfo.share_string =
                    " 刚在#示例魔盒#摇到一张" +
                            activity.prizeName +
                            ",太爽了!还有很多其它奖品,你也赶快下载个示例客户端试试吧!地址：http://d.app.example";

        } else {
            shareInfo.share_string =
                    " 刚用示例客户端扫描二维码得到一张" +
                            activity.prizeName +
                            ",太爽了!还有很多其它奖品,你也赶快下载个示例客户端试试吧!地址：http://d.app.example";
        }

        // The title is fixed and does not vary with magicType.
        shareInfo.share_title =
                " 刚在#示例魔盒#摇到一张";

        Share share = new Share(activity.context, shareInfo);
        share.showAtLocation(activity.rootLayout);
        NBSEventTraceEngine.onClickEventExit();
    }
}
