/*
 * IM subclass holding a longitude and latitude as doubles, plus a text desc.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMLocationMsg extends IM {
    public double longitude;
    public double latitude;
    public String desc;
}
