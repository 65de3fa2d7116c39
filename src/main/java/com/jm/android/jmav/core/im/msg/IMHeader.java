/*
 * Head of each chain MessageBuilder builds; that builder's constructor sets these fields, leaving
 * android at 0.0 and the live grade pair null when no grade exists.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

/**
 * IM部分消息头
 */
public class IMHeader extends IM {
    public String nick_name;
    public String head_url;
    public String user_id;
    public String grade_type;
    public String liveGrade;
    public String liveGradeIcon;
    public int room_id;
    public String version;
    public int msg_type;
    public double android;
}
