/*
 * Common fields of a reply (author, reply target, times, content, colors and profile schemes) read
 * from one JSON object by parse; the first- and second-level reply types build on it. Several JSON
 * keys differ from the field names, e.g. "uname" fills user_name, "title" fills level,
 * "register_time" fills join_time and "group_url" fills level_icon.
 */
package com.selrelor.girls.detail.data;

import org.json.JSONObject;

public class Reply extends Comment {
    public String id;
    public String uid;
    public String reply_uid;//回复了谁的id
    public String reply_name;//回复了谁
    public String user_name;
    public String face;
    public String level;
    public String join_time;
    public String reply_time;
    public String content;
    public String level_icon;

    public String user_name_color;//用户颜色

    public String reply_name_color;//回复用户颜色

    public String user_scheme;//用户个人主页scheme

    public String reply_user_scheme;//回复用户个人主页的scheme

    public String user_home;//用户主页地址

    @Override
    public void parse(JSONObject object) {
        // optString gives an empty string for a missing key, so a partial object still leaves
        // these fields non-null.
        id = object.optString("id");
        content = object.optString("content");
        uid = object.optString("uid");
        user_home = object.optString("user_url");
        user_name_color = object.optString("specialcolor");
        face = object.optString("face");
        reply_time = object.optString("reply_time");
        reply_name = object.optString("reply_name");
        reply_uid = object.optString("reply_uid");
        user_name = object.optString("uname");
        level = object.optString("title");
        join_time = object.optString("register_time");
        level_icon = object.optString("group_url");
        reply_name_color = object.optString("specialReplycolor");
        user_scheme = object.optString("user_scheme");
        reply_user_scheme = object.optString("reply_user_scheme");
    }
}
