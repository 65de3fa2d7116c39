package com.jm.android.selrelor.usercenter.bean;

/**
 * One message type of the message center list: its name, icon, link, unread count and the newest
 * message of that type.
 */
public class MsgCenterListResp {
    public int type_id;
    public String type_name;
    public String type_desc = "";
    public String icon_url;
    public String scheme;
    public int message_count;
    public boolean is_important;
    public LastMessage last_message;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getType_desc() {
        return type_desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getScheme() {
        return scheme;
    }

    public int getMessage_count() {
        return message_count;
    }

    public boolean isIs_important() {
        return is_important;
    }

    public LastMessage getLast_message() {
        return last_message;
    }

    public static class LastMessage {
        public String created_time;
        public Content content;

        public String getCreated_time() {
            return created_time;
        }

        public Content getContent() {
            return content;
        }
    }

    public static class Content {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
