/*
 * Passes each check change of its button, with the new state, to
 * ReleaseLiveActivity.uncheckOtherShares, as its four sibling switch listeners also do.
 */
package com.jm.android.jmav.activity;

import android.widget.CompoundButton;

class ReleaseLiveSwitchListenerFive implements CompoundButton.OnCheckedChangeListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveSwitchListenerFive(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.uncheckOtherShares(buttonView, isChecked);
    }
}
