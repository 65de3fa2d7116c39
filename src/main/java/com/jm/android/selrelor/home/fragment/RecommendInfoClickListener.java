/*
 * Click handler for one recommendation entry in the fragment's popup. It opens the entry's URL
 * through the scheme router, then closes the popup.
 */
package com.jm.android.selrelor.home.fragment;

import android.view.View;

import com.jm.android.selrelor.home.activity.HomeActivity;
import com.jm.android.selrelor.home.handler.QianRenQianMianListBean;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendInfoClickListener implements View.OnClickListener {
    final HomeCardFragment fragment;
    final HomeActivity activity;
    final QianRenQianMianListBean.RecommendInfo info;

    RecommendInfoClickListener(HomeCardFragment fragment, HomeActivity activity, QianRenQianMianListBean.RecommendInfo info) {
        this.fragment = fragment;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The info object is fixed at construction, so each listener always routes the same entry;
        // routing runs before the popup is dismissed.
        UrlSchemeRouter.route(activity, info.getUrl());
        fragment.popupWindow.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
