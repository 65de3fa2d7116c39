package com.jm.android.selrelor.danmu;

import java.util.List;

/**
 * The danmu configuration: a status, one switch per page, and the messages.
 */
public class DanmuBean {
    public int status;
    public Page page;
    public List<Danmu> list;

    public static class Page {
        public int follow;
        public int temai;
        public int video;
        public int search;
        public int detail;
        public int videoDetail;
        public int user;
        public int cart;
        public int tieziDetail;
        public int owner;
        public int order;
    }

    public static class Danmu {
        public String avatar;
        public long time;
        public String title;
    }
}
