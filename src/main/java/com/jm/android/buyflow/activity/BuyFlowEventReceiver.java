/*
 * Turns broadcasts with the buy-flow event action and an event code extra into calls to the
 * activity's onBuyFlowEvent, passing the code and its bundle.
 */
package com.jm.android.buyflow.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BuyFlowEventReceiver extends BroadcastReceiver {

    final BuyFlowBaseActivity activity;

    BuyFlowEventReceiver(BuyFlowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE".equals(intent.getAction())
                && intent.hasExtra("EXTRA_EVENT_CODE")) {
            // Integer.MIN_VALUE is the fallback when the extra is not an int, so such extras, and
            // a real MIN_VALUE code, are dropped by the check below.
            int eventCode = intent.getIntExtra("EXTRA_EVENT_CODE", Integer.MIN_VALUE);
            // The bundle may be null when the sender put no bundle extra.
            Bundle params = intent.getBundleExtra("EXTRA_EVENT_BUNDLE");
            if (eventCode != Integer.MIN_VALUE) {
                activity.onBuyFlowEvent(eventCode, params);
            }
        }
    }
}
