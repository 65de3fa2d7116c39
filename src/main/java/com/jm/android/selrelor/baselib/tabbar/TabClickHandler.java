package com.jm.android.selrelor.baselib.tabbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.ActivityStack;

/**
 * The default click handler navigates to the tab's fromUrl unless the top activity was opened with
 * that same URL. It always returns true, so the click counts as handled.
 */
public class TabClickHandler implements JMTabBar.OnTabClickListener {
    /**
     * Mutable and static. JMTabBar reads it when constructed.
     */
    public static String defaultTab = "home";

    @Override
    public boolean onTabClick(TabBarItem item, View v) {
        Activity activity = ActivityStack.top();
        if (!getActivityScheme(activity).equals(item.fromUrl)) {
            RouteBuilder.create(item.fromUrl).start(activity);
            ActivityStack.top().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return true;
    }

    /**
     * Takes "source_scheme", otherwise the router's raw URI. It is empty when neither extra exists
     * or there is no activity, so the click then always navigates.
     */
    private String getActivityScheme(Activity activity) {
        String scheme = "";
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                if (intent.hasExtra("source_scheme")) {
                    scheme = intent.getStringExtra("source_scheme");
                } else if (intent.hasExtra("_ROUTER_RAW_URI_KEY_")) {
                    scheme = intent.getParcelableExtra("_ROUTER_RAW_URI_KEY_").toString();
                }
            }
        }
        return scheme;
    }
}
