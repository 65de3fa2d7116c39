/*
 * IM subclass holding int display settings: text colour, background colour, text size and max
 * length.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMTipMsg extends IM {
    public int textColor;
    public int backgroundColor;
    public int textSize;
    public int maxLength;
}
