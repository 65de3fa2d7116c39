/*
 * Event object carrying a single long type value, set once by its constructor.
 */
package com.jm.android.selrelor.usercenter.bean;

public class MsgDeleteEvent {
    public long type;

    public MsgDeleteEvent(long type) {
        this.type = type;
    }
}
