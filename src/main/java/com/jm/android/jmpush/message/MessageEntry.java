/*
 * A message with its time in epoch seconds; toString gives message,,yyyy-MM-dd HH:mm:ss, the form
 * MessageQueue parses.
 */
package com.jm.android.jmpush.message;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageEntry {
    public String message = null;
    public long timestamp = 0;

    public String toString() {
        Date date = new Date(timestamp*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return message + ",," + sdf.format(date);
    }

}
