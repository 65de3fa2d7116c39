/*
 * Dialog button handler that reads the typed text, saves it as the request time via
 * ApiConfig.saveTime, clears the field and passes the raw text to the listener. All three
 * package-private fields must be set before a click.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.tools.StringUtils;

final class TimeSetClickListener implements DialogInterface.OnClickListener{
    ApiConfig.SetTimeListener listener;
    EditText input;
    Context context;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String time = input.getText().toString();
        ApiConfig.saveTime(context, StringUtils.toInt(time));
        input.setText("");
        listener.onTimeSet(time);
    }
}
