/*
 * Handles a click on the recommend list's "more" entry. It first reports "more" with empty
 * arguments to the list's clickListener if one is set, then routes the stored url with the list's
 * context.
 */
package com.jm.android.selrelor.widget;

import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 持有CoutuanRecommendList引用
 */
@NBSInstrumented
class RecommendMoreClickListener implements View.OnClickListener {

    final CoutuanRecommendList list;
    final String               url;

    RecommendMoreClickListener(CoutuanRecommendList list, String url) {
        this.list = list;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the instrumentation agent; the exit
        // call is reached only if routing returns normally.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        if (list.clickListener != null) {
            list.clickListener.onClick("more", "", "");
        }
        UrlSchemeRouter.route(list.context, url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
