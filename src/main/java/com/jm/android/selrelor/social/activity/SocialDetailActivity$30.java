/*
 * Click handler that passes the post detail's external_source_url to UrlSchemeRouter, with the
 * activity as the context, and leaves the choice of destination to the router.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$30 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$30(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // mDetail is read at click time rather than at construction, so the link comes from
        // whichever detail is loaded when the tap happens. This assumes mDetail is set before the
        // view can be clicked.
        UrlSchemeRouter.route(this.activity, this.activity.mDetail.external_source_url);
        NBSEventTraceEngine.onClickEventExit();
    }
}
