/*
 * Builds and starts the navigation to a deal's detail page from a JumpDetailEvent. It first fills
 * in statistics and extra routing parameters according to the event's source page, then always
 * starts the Router on the event's URL schema with those extras.
 */
package com.selrelor.list.bridge;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.selrelor.baselib.router.Router;
import com.selrelor.list.event.JumpDetailEvent;
import com.selrelor.list.model.ActiveDealsEntity;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;

public class LinkBridgeTool {

    public static void toDetailActivity(Context context, JumpDetailEvent event) {
        // A null context or event aborts the call, so no statistic is sent and no navigation
        // happens.
        if (null == context||event==null) {
            return;
        }
        ActiveDealsEntity dealsEntity = event.getDealsEntity();
        StringBuilder ea = new StringBuilder();
        Bundle extraMap = new Bundle();
        switch (event.getWhereToDealDetail()) {
            // 活动页
            case 101:
                if (dealsEntity != null) {
                    // The attribute string is the event's EA plus the item id. For example, EA
                    // "a=1" and item_id 42 give "a=1&itemId=42". With no deal entity the string
                    // stays empty, but the click event is still recorded.
                    ea.append(event.getEA()).append("&itemId=").append(dealsEntity.item_id);
                }
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(116)
                        .eventId("click_activity_page")
                        .eventPage("activity_native")
                        .eventAtt(ea.toString())
                        .pageAttribute(""));
                extraMap.putString("frompage", "activities");
                extraMap.putString("fromtype", "native");
                extraMap.putString("frompageattri", event.getFPA());
                extraMap.putString("selllabel", event.getSellLabel());
                extraMap.putString("selltype", event.getSellType());
                break;
            default:
                break;
        }
        // Runs for every non-null event, whatever its source page, after the switch has filled or
        // skipped the extras.
        Router.create(event.getUrl_schema()).withExtras(extraMap).start(context);
    }
}
