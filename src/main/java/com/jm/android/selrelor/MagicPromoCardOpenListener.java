/*
 * Click listener that opens PromoCardActivity through the activity's stored context and then
 * finishes the current promo-card screen, all inside NBSEventTraceEngine enter and exit calls.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MagicPromoCardOpenListener implements View.OnClickListener {

    final MagicPromoCardActivity activity;

    MagicPromoCardOpenListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The new screen is started before finish, so the switch happens while this activity still
        // exists.
        Intent i = new Intent(activity.context, PromoCardActivity.class);
        activity.context.startActivity(i);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
