/*
 * Records a timed statistics event for each click in the group-buy recommendation list, with the
 * item hash, type and click type packed into a query-style string.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.widget.CoutuanRecommendList;

class GroupBuyRecommendClickListener implements CoutuanRecommendList.ItemClickListener {

    final GroupBuyActivity activity;

    GroupBuyRecommendClickListener(final GroupBuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(String clickType, String hashId, String type) {

        // With hashId "abc", type "t" and clickType "c", the parameter string becomes
        // "itemId=abc&type=t&clickType=c". A null argument is written as "null".
        StatUtils.sendTimedEvent2("click_product_recommend_buy", "goods_detail",
                System.currentTimeMillis(), "itemId=" + hashId + "&type=" + type + "&clickType=" + clickType, "pageflag=xianzhuang");
    }
}
