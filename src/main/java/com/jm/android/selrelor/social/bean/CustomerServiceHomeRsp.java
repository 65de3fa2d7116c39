/*
 * Holds the customer-service home screen data as four independent blocks: customer categories, a
 * self-help grid, footer entries and a notice. Each block and list is a public field that stays
 * null when absent. Categories nest one level deeper, since each ServiceCategory carries its own
 * CustomerServiceCategory list.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceHomeRsp extends BaseRsp {

    public CustomerBean customer;
    public SelfHelperBean self_helper;
    public List<FooterBean> footer;
    public NoticeBean notice;

    public static class CustomerBean {

        public String title;
        public List<ServiceCategory> list;

        public static class ServiceCategory {

            public String id;
            public String title;
            public String event;
            public List<CustomerServiceCategory> list;
        }
    }

    public static class SelfHelperBean {

        public String name;
        /**
         * When absent, int fields default to 0 rather than null, so a missing order or column
         * reads as 0.
         */
        public int order;
        public int column;
        public String label;
        public String url;
        public String url_title;
        public String url_ico;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public int dot;
            public int enable;
            public String name;
            public String ico;
            public String url;
            public int order;
            /**
             * title is an int here, while subTitle beside it is a String.
             */
            public int title;
            public String subTitle;
            public String type;

        }
    }

    public static class FooterBean {

        public String ico;
        public String name;
        public int order;
        public String text;
        public String url;
        /**
         * Footer entries carry both show_phone and phone, so the shown text and the number are
         * separate fields.
         */
        public String show_phone;
        public String phone;
    }

    public static class NoticeBean {

        public String url;
        public String text;
    }
}
