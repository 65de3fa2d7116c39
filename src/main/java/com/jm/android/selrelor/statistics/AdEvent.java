/*
 * Extends the base event with a content string, empty by default, and prints all five fields as
 * bracketed name=value pairs.
 */
package com.jm.android.selrelor.statistics;

public class AdEvent extends DefaultEvent {
    public static final String CONTENT = "活动内容";
    public String content = "";

    public AdEvent() {

    }

    @Override
    public String toString() {
        String toString = "[event_id=" + event_id + "],[event_label=" + event_label + "],"
                + "[param=" + param + "],[paramValue=" + paramValue + "],[content=" + content + "]";
        return toString;
    }
}
