/*
 * Holds the upgrade-page data: member profile and spending fields, target_amount, a list of info
 * cards each aimed at a target_privilege_group, and styled encouragement tips. Every member is a
 * public field filled by name from the response, and the nested classes only give nested objects
 * and arrays their shape.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberUpgradeResp extends BaseRsp {

    public String nickname;
    public String uid;
    public String mobile;
    public String avatar_small;
    public String avatar_large;
    public String avatar_100;
    public String avatar_640;
    public String avatar_375;
    public String avatar_960;
    public String avatar_1280;
    public String avatar_750;
    public String register_time;
    public String order_amount;
    public String now_month_paid;
    public String privilege_group_name;
    public String next_submitgrade_txt;
    public String next_group_level_name;
    public String comment;

    public int next_submitgrade_days;
    public int privilege_group;

    public Cumulative cumulative;
    public NowMonthCumulative now_month_cumulative;
    public String gender;
    /**
     * target_amount is a String, like order_amount and now_month_paid, so any comparison among
     * them needs numeric parsing first.
     */
    public String target_amount;

    public List<InfoBean> info;
    /**
     * The outer list holds groups, and each inner list is an ordered run of styled text segments.
     */
    public List<List<ConsumerEncourageTipsBean>> consumer_encourage_tips;

    public static class Cumulative {

        public String numerical;
        public String text;
    }

    public static class NowMonthCumulative {

        public String numerical;
        public String text;
    }

    public static class ConsumerEncourageTipsBean {

        public String txt;
        public String color;
        public String font_size;
        public String font_face;
    }

    /**
     * content is a list of styled segments with the same four fields as ConsumerEncourageTipsBean,
     * yet it is a separate type.
     */
    public static class InfoBean {

        public String name;
        public int target_privilege_group;
        public String arrow;
        public RightButtonBean right_button;
        public List<ContentBean> content;

        public static class RightButtonBean {

            public String text;
            public String url;
        }

        public static class ContentBean {

            public String txt;
            public String color;
            public String font_size;
            public String font_face;
        }
    }

    /**
     * This field is declared after the nested classes, but field order does not affect mapping,
     * which goes by name.
     */
    public RightTopButtonBean right_top_button;

    public static class RightTopButtonBean {
        public String txt;
        public String url;
    }


}
