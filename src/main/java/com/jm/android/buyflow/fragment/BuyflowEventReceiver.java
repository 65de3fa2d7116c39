/*
 * Relays buy-flow event broadcasts to the fragment given at construction, calling its onEvent with
 * the integer event code and the event bundle, which may be null.
 */
package com.jm.android.buyflow.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BuyflowEventReceiver extends BroadcastReceiver {
    final BuyFlowBaseFragment activity;

    BuyflowEventReceiver(BuyFlowBaseFragment baseFragment) {
        this.activity = baseFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jm.android.buyflowbiz.ACTION_BUYFLOW_EVENT_CODE".equals(intent.getAction()) && intent.hasExtra("EXTRA_EVENT_CODE")) {
            int event_code = intent.getIntExtra("EXTRA_EVENT_CODE", Integer.MIN_VALUE);
            Bundle event_bundle = intent.getBundleExtra("EXTRA_EVENT_BUNDLE");
            // MIN_VALUE doubles as the read default, so a code equal to it, or an extra not stored
            // as an int, is dropped.
            if (event_code != Integer.MIN_VALUE) {
                this.activity.onEvent(event_code, event_bundle);
            }
        }
    }
}
