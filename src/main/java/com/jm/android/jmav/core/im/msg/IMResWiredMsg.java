/*
 * ACCEPT and REJECT are the two status strings this class defines; status and user_id start empty.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * RESWIRED消息
 */
public class IMResWiredMsg extends IM {
    public static final String ACCEPT = "1";
    public static final String REJECT = "0";

    public String status = "";
    public String user_id = "";

}
