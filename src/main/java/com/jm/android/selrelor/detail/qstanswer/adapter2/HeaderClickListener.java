/*
 * Opens the question's routeUrl through UrlSchemeRouter, using the holder's context, when the
 * header of an AddCartAnswerViewHolder row is tapped. A null or empty routeUrl makes the tap do
 * nothing.
 */
package com.jm.android.selrelor.detail.qstanswer.adapter2;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.detail.qstanswer.model.QuestionInfo;
import com.jm.android.selrelor.tools.UrlSchemeRouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HeaderClickListener implements View.OnClickListener {
    final AddCartAnswerViewHolder holder;
    final QuestionInfo item;

    HeaderClickListener(AddCartAnswerViewHolder holder, QuestionInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The URL is read from the item when the tap happens, taken from the question bound when
        // this listener was made.
        if (!TextUtils.isEmpty(item.routeUrl)) {
            UrlSchemeRouter.route(holder.context, item.routeUrl);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
