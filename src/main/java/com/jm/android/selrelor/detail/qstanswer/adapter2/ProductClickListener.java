/*
 * Opens the question's routeUrl through UrlSchemeRouter, using the holder's context, when a
 * ProductViewHolder row is tapped. A null or empty routeUrl turns the tap into a no-op.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductClickListener implements View.OnClickListener {
    final ProductViewHolder holder;
    final QuestionInfo item;

    ProductClickListener(ProductViewHolder holder, QuestionInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(item.routeUrl)) {
            UrlSchemeRouter.route(holder.context, item.routeUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
