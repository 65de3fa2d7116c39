package com.jm.android.selrelor.handler.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The group-buy groups recommended on a group detail: a title and the open groups one can join.
 */
public class RecommendGroupBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<RecommendGroupItem> groups;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RecommendGroupItem> getGroups() {
        return groups;
    }

    public void setGroups(List<RecommendGroupItem> groups) {
        this.groups = groups;
    }

    /** One open group: its leader, the time and places left, the button and where it leads. */
    public static class RecommendGroupItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private String avatar;
        private String nick_name;
        private String remain_time;
        private String remain_num;
        private String remain_text;
        private String button_text;
        private String url;
        private String h5_url;
        private String tid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(String remain_time) {
            this.remain_time = remain_time;
        }

        public String getRemain_num() {
            return remain_num;
        }

        public void setRemain_num(String remain_num) {
            this.remain_num = remain_num;
        }

        public String getRemain_text() {
            return remain_text;
        }

        public void setRemain_text(String remain_text) {
            this.remain_text = remain_text;
        }

        public String getButton_text() {
            return button_text;
        }

        public void setButton_text(String button_text) {
            this.button_text = button_text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }
    }
}
