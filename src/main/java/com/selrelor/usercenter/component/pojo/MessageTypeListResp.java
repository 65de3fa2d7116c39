/*
 * Describes one message entry: id and timestamp as longs, a position, and a content object. The
 * content holds the title, icon, scheme link, layout name, and the user and comment details for
 * that message.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class MessageTypeListResp extends BaseRsp {

    public long id;
    public long timestamp;
    public String click_event_name;
    public int position;
    public String created_time;
    public String materialPage;
    public MessageContentEntity content;

    /**
     * is_attention is a String while show_attention is an int, so the two flags have to be read
     * differently.
     */
    public static class MessageContentEntity{
        public String title;
        public String icon;
        public String scheme;
        public String layout;
        public String text;
        public String scheme_text;
        public String thumbnail;
        public String user_avatar;
        public String user_id;
        public String user_nickname;
        public String avatar_scheme;
        public String comment_content;
        public String item_name;
        public String follow_api;
        public String is_attention;
        public int show_attention;
        public String remind_id;
    }

    public static class MessageContentDataEntity{

        public String title;
        public String image;
        public String msg;
    }
}
