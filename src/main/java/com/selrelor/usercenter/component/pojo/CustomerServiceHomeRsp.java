/*
 * Customer-service home response in four parts: customer categories, a self-help block of items,
 * footer entries, and a notice with text and url. Several levels carry their own material string
 * map, and each ServiceCategory nests a list of CustomerServiceCategory entries.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;
import java.util.Map;

/**
 * 在线客服
 */

public class CustomerServiceHomeRsp extends BaseRsp {

    public CustomerBean customer;
    public SelfHelperBean self_helper;
    public List<FooterBean> footer;
    public NoticeBean notice;

    public static class CustomerBean{

        public String title;
        public List<ServiceCategory> list;

        /**
         * One service group whose list holds the same CustomerServiceCategory entries that the
         * category list response uses.
         */
        public static class ServiceCategory{

            public String title;
            public String id;
            public String event;
            public List<CustomerServiceCategory> list;
            /**
             * 材料
             */
            public Map<String, String> material;
        }
    }

    public static class SelfHelperBean {
        public String label;
        public List<ItemsBean> items;
        public String name;
        public int order;
        public String url;
        public String url_title;
        public String url_ico;
        /**
         *  1网格  0列表
         */
        public int column;

        /**
         * Unlike the other beans, title here is an int, and order, dot and enable are ints as
         * well.
         */
        public static class ItemsBean {
            public String url;
            public String name;
            public String subTitle;
            public String ico;
            public String type;
            public int title;
            public int order;
            public int dot;
            public int enable;

            /**
             * 材料
             */
            public Map<String, String> material;
        }
    }

    /**
     * Besides text and url, a footer entry can carry a phone in raw and display form, like the
     * Phone bean of the answer response.
     */
    public static class FooterBean {
        /**
         * 材料
         */
        public Map<String, String> material;
        public String name;
        public String text;
        public String phone;
        public String show_phone;
        public int order;
        public String ico;
        public String url;
    }

    /**
     * 公告 响铃铛
     */
    public static class NoticeBean {
        public String text;
        public String url;

    }
}
