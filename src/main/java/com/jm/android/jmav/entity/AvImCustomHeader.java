/*
 * Plain holder for custom message header fields: version, type, room, sender id, nickname, head
 * URL and grade.
 */
package com.jm.android.jmav.entity;

public class AvImCustomHeader {
    public String version;
    public int msg_type;
    public int room_id;
    public String user_id;
    public String nick_name;
    public String head_url;
    public String grade_type;
}
