/*
 * Routes a tap to a fixed url given at construction, through UrlSchemeRouter with the load
 * holder's referenced context. The tap is ignored once that reference yields null.
 */
package com.jm.android.selrelor.home.view.holder;

import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoadLinkClickListener implements View.OnClickListener {

    final LoadViewHolder holder;
    final String url;

    LoadLinkClickListener(LoadViewHolder h, String url) {
        this.holder = h;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.holder.context.get() != null) {
            UrlSchemeRouter.route(this.holder.context.get(), this.url);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
