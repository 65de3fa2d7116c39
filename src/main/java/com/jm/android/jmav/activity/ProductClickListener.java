/*
 * Opens a product's target when its view is clicked by passing the product's url_schema and the
 * adapter's context2 to UrlSchemeRouter. Each instance is bound to one ProductItem at
 * construction, so a view showing another product needs a new listener. The routing runs inside
 * NBSEventTraceEngine tracing calls.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.jm.android.jmav.entity.XingDianSearchDataRsp;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final XingDianProductAdapter adapter;
    final XingDianSearchDataRsp.ProductItem product;

    ProductClickListener(XingDianProductAdapter xingDianProductAdapter, XingDianSearchDataRsp.ProductItem productItem) {
        this.adapter = xingDianProductAdapter;
        this.product = productItem;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        UrlSchemeRouter.route(this.adapter.context2, this.product.url_schema);
        NBSEventTraceEngine.onClickEventExit();
    }
}
