/*
 * Click handler for a notice board entry. It routes the bound NoticeInfo's h5 URL through
 * UrlSchemeRouter using the notice board view's context, between the NBS trace enter and exit
 * calls.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.detail.product.bean.NoticeInfo;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class NoticeClickListener implements View.OnClickListener {
    final DetailNoticeBoardView view;
    final NoticeInfo info;

    NoticeClickListener(DetailNoticeBoardView view, NoticeInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        UrlSchemeRouter.route(view.context, info.getH5_url());
        NBSEventTraceEngine.onClickEventExit();
    }
}
