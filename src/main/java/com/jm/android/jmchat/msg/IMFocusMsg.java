/*
 * IM subclass pairing two users' profile strings, the focus side and the user side, with a long
 * createTime and an int count.
 */
package com.jm.android.jmchat.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMFocusMsg extends IM {
    public String focusId;
    public String focusHeadUrl;
    public String focusNickName;
    public String focusVipGrade;
    public String focusLiveGrade;
    public String focusLiveGradeIconUrl;

    public String userId;
    public String userHeadUrl;
    public String userNickName;
    public String userVipGrade;
    public String userLiveGrade;
    public String userLiveGradeIconUrl;

    /**
     * Unlike in IMCancelFocusMsg, createTime here is a long rather than a string.
     */
    public long createTime;
    public int count;
}
