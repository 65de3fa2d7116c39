/*
 * Dialog button handler that saves the typed text as the parameter time, clears the field and
 * reports the raw text to the listener.
 */
package com.jm.android.selrelor.baselib.request.config;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class SetTimeClickListener implements DialogInterface.OnClickListener {

    /**
     * These package-private fields must be set before a click, since onClick dereferences each of
     * them.
     */
    EditText editText;
    Context context;
    ApiConfig.SetTimeListener listener;

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        String time = editText.getText().toString();
        // The text is converted with StringUtils.toInt, and setParameterTime then stores any
        // result of zero or below as 0.
        ApiConfig.setParameterTime(context, StringUtils.toInt(time));
        editText.setText("");
        // The listener gets the original string, read before the field was cleared, not the parsed
        // number.
        listener.onTimeSet(time);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
