/*
 * Carries a room id and a user id, both empty strings until set.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * 禁言某人
 */
public class IMGagMsg extends IM {
    public String room_id = "";
    public String user_id = "";
}
