/*
 * Puts a QstAnswerDetailView click behind a login check: a logged-out user is routed to the login
 * page with request code 1002, and a logged-in user triggers detailClickListener.onHide. Login
 * state is checked on every click.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.view.View;

import com.jm.android.selrelor.baselib.router.RouteBuilder;
import com.jm.android.selrelor.baselib.util.UserUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginCheckClickListener implements View.OnClickListener {
    final QstAnswerDetailView view;
    LoginCheckClickListener(QstAnswerDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Starting the route from view.activity with a request code lets that activity receive the
        // login result under 1002. This click does nothing more, so onHide needs a later click.
        if (!UserUtils.isLogin(view.activity)) {
            // not logged in: open the login page first
            RouteBuilder.create("jumeimall://page/login").setRequestCode(1002).start(view.activity);
        } else {
            if (view.detailClickListener != null) {
                view.detailClickListener.onHide();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
