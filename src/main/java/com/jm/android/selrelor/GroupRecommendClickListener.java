/*
 * Logs a tap on a group's join button twice. First it sends a timed event with the tid, item id,
 * type and A/B value. Then it calls trackEvent with a map of the same tid, item id and type. No
 * navigation happens here.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.views.GroupRecommendViewList;

import java.util.HashMap;

class GroupRecommendClickListener implements GroupRecommendViewList.RecommendClickListener {

    final GroupDetailActivity activity;
    final String abTest;

    GroupRecommendClickListener(GroupDetailActivity activity, String abTest) {
        this.activity = activity;
        this.abTest = abTest;
    }

    @Override
    public void onClick(String tId) {
        StatUtils.sendTimedEvent2("click_cantuan_button", "goods_detail", System.currentTimeMillis()
                , "tid=" + tId + "&itemId=" + activity.productInfo.getItemId() + "&type=" + activity.productInfoHandler.type,
                "hashId=" + activity.productInfo.getItemId() + "&pageflag=products" + activity.getTidParam() + "&ab=" + abTest);
        // The map uses the keys t_id and item_id, unlike the camel-case names in the timed event
        // string.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("t_id", tId);
        eventMap.put("item_id", activity.productInfo.getItemId());
        eventMap.put("type", activity.productInfoHandler.type);
        StatUtils.trackEvent("click_cantuan_button", eventMap, activity.activityRef);
    }

}
