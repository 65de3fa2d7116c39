/*
 * Touch listener on the remark field that, on each touch event (down, move and up alike), logs an
 * analytics event, focuses the remark edit box and shows its cursor.
 */
package com.jm.android.selrelor.alarm;

import android.view.MotionEvent;
import android.view.View;

import com.jm.android.selrelor.statistics.EventTracker;

class AlarmSettingsRemarkTouchListener implements View.OnTouchListener {
    final AlarmSettingsActivity activity;

    AlarmSettingsRemarkTouchListener(AlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.remarkEdit != null) {
            EventTracker.onEvent(this.activity, "贴心男神", "闹钟设置页面-备注点击量");
            this.activity.remarkEdit.requestFocus();
            this.activity.remarkEdit.setCursorVisible(true);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
