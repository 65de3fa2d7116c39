/*
 * On click, asks the DetailAddressView given at construction to release its dialogs, with the
 * trace enter and exit calls wrapped around the work.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.detail.product.views.DetailAddressView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DetailAddressClickListener
    implements android.view.View.OnClickListener
{

    final DetailAddressView addressView;
    final GroupDetailActivity activity;

    DetailAddressClickListener(GroupDetailActivity groupdetailactivity, DetailAddressView detailaddressview)
    {
        activity = groupdetailactivity;
        addressView = detailaddressview;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The listener checks nothing before this call, so each click triggers it again.
        addressView.releaseDialogs();
        NBSEventTraceEngine.onClickEventExit();
    }
}
