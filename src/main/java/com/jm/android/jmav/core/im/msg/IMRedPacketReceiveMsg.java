/*
 * Holds the packet type, price and message, plus a sending user and a receiving user; both
 * UserInfo objects are created with the message.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMRedPacketReceiveMsg extends IM {

    public String type = "";
    public String price = "";
    public String message = "";

    /**
     * Non-static, so each instance needs an enclosing IMRedPacketReceiveMsg.
     */
    public class UserInfo {

        public String gradeType = "";
        public String headImageUrl = "";
        public String name = "";
        public String userId = "";
    }

    public UserInfo sendUser = new UserInfo();
    public UserInfo receiveUser = new UserInfo();
}
