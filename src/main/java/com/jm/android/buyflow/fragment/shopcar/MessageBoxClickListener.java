/*
 * Click handler that opens the message box page by wrapping its URI with requestLoginChecker and
 * routing it with the fragment's context, between NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.buyflow.fragment.shopcar;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.selrelor.protocol.schema.LocalSchemaConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageBoxClickListener implements View.OnClickListener {
    final ShopCartFragment fragment;

    MessageBoxClickListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        RouteBuilder.create(LocalSchemaConstants.requestLoginChecker(String.format("%s?fp=%s&ft=%s&fpa=%s", "shopapp://page/messagebox", "shop_car", "", ""))).start(MessageBoxClickListener.this.fragment.getContext());
        NBSEventTraceEngine.onClickEventExit();
    }
}
