/*
 * Passes the date picked in a DatePickerDialog straight to PersonalCenterActivity.uploadBirth, so
 * the month stays zero-based, as DatePicker delivers it.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PersonalCenterActivity activity;

    BirthDateSetListener(PersonalCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        activity.uploadBirth(year, monthOfYear, dayOfMonth);
    }
}
