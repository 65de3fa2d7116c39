/*
 * Click handler for the cart's privilege notice. If the notice has a url, it logs the
 * floating-click event and then routes to that url using the fragment's context.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.shopcar.ShowShopCarData;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PrivilegeNoticeClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;
    final ShowShopCarData.DataBean.PrivilegeNotice notice;

    PrivilegeNoticeClickListener(ShopCartFragment shopCartFragment, ShowShopCarData.DataBean.PrivilegeNotice privilegeNotice) {
        this.fragment = shopCartFragment;
        this.notice = privilegeNotice;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Tracking sits inside the url check. Taps on a notice with an empty or null url are
        // neither logged nor routed, so logged events line up with real navigations.
        if (!TextUtils.isEmpty(notice.url)) {
            StatisticsHelper.trackMapEvent("app_cart_floating_click", null, fragment.getContext());
            RouteBuilder.create(notice.url).start(fragment.getContext());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
