/*
 * Maps one reply object from the server's JSON onto plain string fields for the reply list
 * holders, several of them under different key names. parse reads every key with optString, so
 * missing keys become empty strings. It does not call Comment's parse, so inherited fields are
 * left as they were.
 */
package com.selrelor.girls.comment.data;

import org.json.JSONObject;

public class Reply extends Comment {
    public String id;
    public String content;
    public String uid;
    public String reply_time;
    /**
     * Filled from the "title" key.
     */
    public String level;
    public String face;
    /**
     * Filled from "group_url".
     */
    public String level_icon;
    /**
     * Filled from "register_time".
     */
    public String join_time;
    public String user_name;
    /**
     * Filled from "user_url".
     */
    public String user_home;
    /**
     * Filled from "specialcolor"; reply_name_color comes from "specialReplycolor".
     */
    public String user_name_color;
    public String reply_name_color;
    public String user_scheme;

    /**
     * A non-empty reply_name makes the Lv1 holder prefix the content with this addressed user's
     * name.
     */
    public String reply_name;
    public String reply_uid;

    public String reply_user_scheme;

    public Reply () {

    }

    @Override
    public void parse(JSONObject object) {
        this.id = object.optString("id");
        this.content = object.optString("content");
        this.uid = object.optString("uid");
        this.user_home = object.optString("user_url");
        this.user_name_color = object.optString("specialcolor");
        this.face = object.optString("face");
        this.reply_time = object.optString("reply_time");
        this.reply_name = object.optString("reply_name");
        this.reply_uid = object.optString("reply_uid");
        this.user_name = object.optString("uname");
        this.level = object.optString("title");
        this.join_time = object.optString("register_time");
        this.level_icon = object.optString("group_url");
        this.reply_name_color = object.optString("specialReplycolor");
        this.user_scheme = object.optString("user_scheme");
        this.reply_user_scheme = object.optString("reply_user_scheme");
    }
}
