/*
 * Refreshes process-shared settings on request: one action reloads LogHooker's preference values,
 * "update_sp_owl_switch" reloads the OWL switch state with the receiving context.
 */
package com.jm.android.owl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.owl.core.Utils.OwlSwitcher;

final class ProcessShareReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals(LogHooker.ACTION_UPDATE_SP_VALUE)) {
                LogHooker.updateSpValue();
            }
            // The two checks are independent; an action matching neither does nothing, and
            // exceptions are printed and swallowed.
            if (intent.getAction().equals("update_sp_owl_switch")) {
                OwlSwitcher.updateOWLSwitch(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
