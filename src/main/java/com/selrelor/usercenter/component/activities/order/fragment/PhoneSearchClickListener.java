/*
 * Routes a click to one of three fragment actions, chosen by the clicked view's id and wrapped in
 * an enter/exit trace pair.
 */
package com.selrelor.usercenter.component.activities.order.fragment;

import android.view.View;

import com.selrelor.usercenter.component.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dispatches clicks on the send-captcha tip, the not-received tip and the submit button.
 */
@NBSInstrumented
class PhoneSearchClickListener implements View.OnClickListener {
    /**
     * Fragment that receives each dispatched action; it is set once, in the constructor.
     */
    final PhoneSearchFragment fragment;
    
    PhoneSearchClickListener(PhoneSearchFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view) {
        // Enter pairs with the exit call below, and both run on every click, so an id matching no
        // branch is still traced but triggers no action.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.uc_user_name_tip) {
            this.fragment.performClickVerify();
        } else if (view.getId() == R.id.uc_codes_tip) {
            this.fragment.performClickNotReceived();
        } else if (view.getId() == R.id.uc_submit) {
            this.fragment.performClickSubmit();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
