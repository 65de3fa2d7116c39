/*
 * Records a timed "click_product_recommend_buy" event for a tap on a recommended item, such as
 * "itemId=9&type=t&clickType=c". It does not navigate or change activity state.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.widget.CoutuanRecommendList;

class CoutuanRecommendClickListener implements CoutuanRecommendList.ItemClickListener {

    final GroupDetailActivity activity;

    CoutuanRecommendClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String clickType, String itemId, String type) {
        StatUtils.sendTimedEvent2("click_product_recommend_buy", "goods_detail",
                System.currentTimeMillis(), "itemId=" + itemId + "&type=" + type + "&clickType=" + clickType,
                "pageflag=products");
    }
}
