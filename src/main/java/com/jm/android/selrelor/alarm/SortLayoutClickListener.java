package com.jm.android.selrelor.alarm;

import android.view.View;

/**
 * The ranking strip of the wake-up home screen opens the ranking list, as "select god" does.
 */
class SortLayoutClickListener implements View.OnClickListener {
    final GodWakeYouUpActivity activity;

    SortLayoutClickListener(GodWakeYouUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openGodRanking();
    }
}
