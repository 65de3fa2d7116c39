/*
 * Mutable holder of a text, two long times and a flag that starts false.
 */
package com.jm.android.jumeisdk;

public class RequestRecord {
    public String text;
    public long createTime;
    public long updateTime;

    public boolean selected = false;
}
