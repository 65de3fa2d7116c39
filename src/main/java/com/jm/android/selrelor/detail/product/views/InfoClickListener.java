/*
 * Traced view click listener that passes the click to the info view's callback through
 * onInfoClick.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InfoClickListener implements View.OnClickListener {

    final ProductDetailAdditionalInfoView infoView;

    InfoClickListener(ProductDetailAdditionalInfoView view) {
        this.infoView = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The callback is read at click time; with none set, the click still gets its trace enter
        // and exit but does nothing else.
        if (infoView.callback != null) infoView.callback.onInfoClick();

        NBSEventTraceEngine.onClickEventExit();
    }
}
