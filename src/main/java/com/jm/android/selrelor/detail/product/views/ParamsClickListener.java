/*
 * Click handler for viewing more product parameters. It records a stat event, then builds a
 * SchemeEntity of page type DETAIL_PARAMS that carries the product, and opens it with a new
 * UrlSchemeRouter on the view's activity.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.jm.android.selrelor.pojo.ProductInfo2;
import com.jm.android.selrelor.statistics.StatUtils;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class ParamsClickListener implements View.OnClickListener {
    final ProductDetailPropertiesView view;
    final ProductInfo2 info;

    ParamsClickListener(ProductDetailPropertiesView view, ProductInfo2 info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The stat call runs before navigation starts, and both use the view's activity.
        StatUtils.trackWithValue(view.activity, "详情页", "查看更多参数点击量");
        // No URL is built; the entity's page type and product object alone choose and feed the
        // target page.
        UrlSchemeRouter.SchemeEntity entry = new UrlSchemeRouter.SchemeEntity();
        entry.pageType = UrlSchemeRouter.SchemeEntity.PageType.DETAIL_PARAMS;
        entry.product = info;
        UrlSchemeRouter router = new UrlSchemeRouter(view.activity);
        router.openWithDefaults(entry);
        NBSEventTraceEngine.onClickEventExit();
    }
}
