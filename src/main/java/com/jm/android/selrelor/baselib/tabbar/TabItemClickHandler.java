/*
 * Handles a tab tap by logging an analytics event with the tab's title and link, then routing to
 * that link. When the view belongs to an Activity, it also applies a fade transition.
 */
package com.jm.android.selrelor.baselib.tabbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;

import java.util.HashMap;

public class TabItemClickHandler implements JMTabBar.OnTabClickListener{

    /**
     * 默认的tabType
     */
    public static String defaultTabType = "home";

    @Override
    public boolean onTabClick(TabBarItemEntity item, View v) {
        Context context = v.getContext();
        if(context != null){
            HashMap<String, String> props = new HashMap<>();
            props.put("material_name", item.title);
            props.put("material_link", item.from_url);
            props.put("material_style", "old");
            props.put("material_position", "bottom");
            // The event is logged before navigation starts, so it is recorded even if the route
            // fails.
            AnalyticsTracker.trackSensorsEvent("app_tab", props, context);
            Router.create(item.from_url).start(context);

            if (context instanceof Activity) {
                // 使用淡入淡出的切换动画
                ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        // Reports the click as handled in every case, even when the context is null and nothing
        // ran.
        return true;
    }
}
