/*
 * Dialog button handler that saves AlarmSettingsActivity's alarm through AlarmSettingHelper and
 * then finishes the activity; the which index is ignored, so any button wired here saves.
 */
package com.jm.android.selrelor.alarm;

import android.content.DialogInterface;

class AlarmSettingsDialogConfirmListener implements DialogInterface.OnClickListener {
    final AlarmSettingsActivity activity;

    AlarmSettingsDialogConfirmListener(AlarmSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AlarmSettingHelper.save(this.activity, this.activity.alarm);
        this.activity.finish();
    }
}
