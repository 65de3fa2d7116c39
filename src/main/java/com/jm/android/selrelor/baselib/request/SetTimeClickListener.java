/*
 * Dialog click listener that saves the entered text as an integer time, clears the field, then
 * reports the raw text; all three fields must be set before a click.
 */
package com.jm.android.selrelor.baselib.request;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.jm.android.selrelor.baselib.util.StringUtils;

final class SetTimeClickListener implements DialogInterface.OnClickListener {
    EditText editText;
    Context context;
    ApiConfig.SetTimeListener listener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String val = editText.getText().toString();
        ApiConfig.saveTime(context, StringUtils.toInt(val));
        editText.setText("");
        // The listener gets the text captured before clearing, unparsed, so it can differ from the
        // saved integer.
        listener.onTimeSet(val);
    }
}
