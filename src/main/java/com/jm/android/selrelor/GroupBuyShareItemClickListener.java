/*
 * Logs a timed share-click statistics event for the group-buy product, combining item id, type,
 * share platform, the activity's tracking parameters and the "ab" value taken from the built HTTP
 * cookie headers.
 */
package com.jm.android.selrelor;

import com.jm.android.jumeisdk.CookieHelper;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.share.Share;
import com.selrelor.share.entity.ShareInfo;

import java.util.Map;

class GroupBuyShareItemClickListener implements Share.ShareItemClickListener
{
    final GroupBuyActivity activity;

    GroupBuyShareItemClickListener(GroupBuyActivity aty)
    {
        activity = aty;
    }

    @Override
    public boolean onItemClick(ShareInfo shareInfo) {

        String ab;

        Map<?, ?> headers = CookieHelper.buildHttpHeaders(activity);

        // If the headers map has no "ab" entry, ab is null and the string concatenation below
        // writes "null".
        ab = (String) headers.get("ab");

        // The activity's track params are added to both parameter strings, so they appear in the
        // event's values and its extra attributes.
        StatUtils.sendTimedEvent2("click_share", "goods_detail", System.currentTimeMillis(), "itemId=" + activity.productInfo.getItem_id() + activity.getTrackParams() + "&type=" + activity.productInfo.getType() + "&sharePlatform=" + shareInfo.share_platform, "hashId=" + activity.productInfo.getItem_id() + "&pageflag=xianzhuang" + activity.getTrackParams() + "&ab=" + ab);

        // The same value, false, is returned for every platform.
        return false;
    }
}
