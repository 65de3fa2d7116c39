/*
 * IM subclass carrying one plain string, text.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMTextMsg extends IM {
    public String text;
}
