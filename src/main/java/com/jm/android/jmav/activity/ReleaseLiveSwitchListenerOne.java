/*
 * Hands each check change, the button plus its new state, to
 * ReleaseLiveActivity.uncheckOtherShares; the four sibling switch listeners do the same.
 */
package com.jm.android.jmav.activity;

import android.widget.CompoundButton;

class ReleaseLiveSwitchListenerOne implements CompoundButton.OnCheckedChangeListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveSwitchListenerOne(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.uncheckOtherShares(buttonView, isChecked);
    }
}
