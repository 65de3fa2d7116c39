/*
 * Passes every checked-state change of its compound button straight to
 * ReleaseLiveActivity.access$8100 with the button and new state, so the activity handles all the
 * logic.
 */
package com.jm.android.jmav.activity;

import android.widget.CompoundButton;

class ReleaseLiveActivity$19
        implements CompoundButton.OnCheckedChangeListener {
    final ReleaseLiveActivity activity;

    ReleaseLiveActivity$19(ReleaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ReleaseLiveActivity.access$8100(activity, buttonView, isChecked);
    }
}
