/*
 * IM subclass holding an int index and a raw byte array.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMFaceMsg extends IM {
    public int index;
    public byte[] data;
}
