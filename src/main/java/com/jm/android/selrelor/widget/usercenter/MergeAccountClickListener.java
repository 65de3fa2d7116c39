/*
 * Click handler for one entry in the merged-account part of the header. Each click logs an event
 * labelled with the entry's text and then, when a URL is set, routes it through the app's URL
 * scheme router.
 */
package com.jm.android.selrelor.widget.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class MergeAccountClickListener implements View.OnClickListener {
    final MineHeaderLayout2 headerLayout;
    final String text;
    final String url;

    MergeAccountClickListener(MineHeaderLayout2 headerLayout, String text, String url) {
        this.headerLayout = headerLayout;
        this.text = text;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        EventTracker.logEvent(headerLayout.mActivity, "我的聚美合并", String.format("%s", text), true);
        // An empty or null URL still logs the click but opens nothing.
        if(!TextUtils.isEmpty(url))
            UrlSchemeRouter.openUrlInContext(headerLayout.mActivity, url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
