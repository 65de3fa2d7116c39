package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * Holds a red packet's price, images, texts, durations, gift info and a user. The user object is
 * created with the message, while the other strings start null and empty starts false.
 */
public class IMRedPacketSendMsg extends IM {

    public boolean empty;
    public String type;
    public String price;
    public String anchorMoney;
    public String redEnvId;
    public String centerImg;
    public String centerText;
    public String centerDuration;
    public String des;
    public String leftImg;
    public String leftText;
    public String leftDuration;
    /** 跑马灯 */
    public String scrollingText;
    public String giftName;
    public String icon;

    /**
     * Static, unlike the UserInfo in IMRedPacketReceiveMsg, so it can be created without an
     * enclosing message.
     */
    public static class UserInfo {
        public String gradeType = "";
        public String headImageUrl = "";
        public String name = "";
        public String userId = "";
        //台标svip
        public String svip;
    }

    public UserInfo user = new UserInfo();
}
