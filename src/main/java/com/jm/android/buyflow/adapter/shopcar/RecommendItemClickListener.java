/*
 * Switches the recommendation grid to the module of the tapped tab. When that module is not
 * already active, it updates the presenter's cartVersion, recolours both titles and rebinds the
 * grid. Tapping the already active tab does nothing.
 */
package com.jm.android.buyflow.adapter.shopcar;

import android.content.res.Resources;
import android.view.View;

import com.jm.android.buyflow.R;
import com.jm.android.buyflow.bean.shopcar.RecommendProductObj;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RecommendItemClickListener implements View.OnClickListener {
    final RecommendHolder holder;
    final RecommendProductObj product;
    final Resources resources;
    final boolean isFirst;

    RecommendItemClickListener(RecommendHolder holder, RecommendProductObj obj, Resources resources, boolean isFirst) {
        this.holder = holder;
        this.product = obj;
        this.resources = resources;
        this.isFirst = isFirst;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The guard skips a repeat rebind when the user taps the tab that is already highlighted.
        if (!holder.presenter.cartVersion.equals(product.module)) {
            holder.presenter.cartVersion = product.module;
            // The tapped tab turns orange and the other turns black. isFirst tells which title was
            // tapped, so the pair is always recoloured together.
            holder.firstTitle.setTextColor(resources.getColor(isFirst ? R.color.selrelor_orange : R.color.shopcar_color_black));
            holder.secondTitle.setTextColor(resources.getColor(isFirst ? R.color.shopcar_color_black : R.color.selrelor_orange));
            // The module is read from the view's tag, which bindTab set to the same object as
            // product.
            holder.bindProducts((RecommendProductObj) v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
