// Stand-in for Android-PickerView (com.bigkoo.pickerview): a dialog picking a date (and a time when asked), built on the platform pickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.d.e;

import java.util.Calendar;

public class TimePickerView {

    private final AlertDialog dialog;

    public TimePickerView(Context context, final e listener, boolean[] type, int submitColor,
                          int cancelColor, int backgroundColor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(backgroundColor);
        final DatePicker datePicker = new DatePicker(context);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        boolean withDate = type.length > 2 && (type[0] || type[1] || type[2]);
        boolean withTime = type.length > 4 && (type[3] || type[4]);
        if (withDate || !withTime) {
            layout.addView(datePicker);
        }
        if (withTime) {
            layout.addView(timePicker);
        }
        final LinearLayout view = layout;
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        listener.a(calendar.getTime(), view);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Shows the picker. */
    public void c() {
        dialog.show();
    }
}
