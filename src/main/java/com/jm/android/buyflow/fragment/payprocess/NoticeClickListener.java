/*
 * Click handler for a notice on the payment result reminder. It routes to the notice's url through
 * the router, using the Context given at construction.
 */
package com.jm.android.buyflow.fragment.payprocess;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.buyflow.bean.payprocess.ETPayStatus;
import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NoticeClickListener implements View.OnClickListener {
    final PayResultKindlyReminderFragment fragment;
    final ETPayStatus.Notice notice;
    final Context context;

    NoticeClickListener(PayResultKindlyReminderFragment fragment, ETPayStatus.Notice noticeInfo, Context context) {
        this.fragment = fragment;
        this.notice = noticeInfo;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // An empty or null url makes the tap do nothing. The trace exit call below still runs, so
        // every enter call is paired with an exit call.
        if (!TextUtils.isEmpty(notice.url)) {
            RouteBuilder.create(notice.url).start(context);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
