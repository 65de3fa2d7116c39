/*
 * Records a timed "click_share" event when a share platform is picked. The A/B value comes from
 * the "ab" entry of the headers that CookieHelper builds for this activity.
 */
package com.jm.android.selrelor;

import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;

import java.util.Map;

class ShareItemListener implements Share.ShareItemClickListener {

    final GroupDetailActivity activity;

    ShareItemListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(ShareInfo info) {
        Map headers = CookieHelper.buildHttpHeaders(activity);
        // If the headers hold no "ab" entry, string concatenation writes "&ab=null" into the
        // event.
        String abTest = (String) headers.get("ab");
        //分享至
        StatUtils.sendTimedEvent2("click_share", "goods_detail"
                , System.currentTimeMillis(),
                "itemId=" + activity.productInfo.getItemId() + activity.getTidParam()
                        + "&type=" + activity.productInfoHandler.type
                        + "&sharePlatform=" + info.share_platform,
                "hashId=" + activity.productInfo.getItemId() + "&pageflag=products" + activity.getTidParam() + "&ab=" + abTest);
        return false;
    }

}
