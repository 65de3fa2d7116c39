/*
 * Response model for a member upgrade view, extending BaseRsp with public fields. It carries order
 * and target amounts as strings, profile data with several avatar sizes, privilege group codes and
 * names, next-grade text and days, a list of InfoBean entries and styled tip segments.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberUpgradeResp extends BaseRsp {

    public String order_amount;
    public String now_month_paid;
    public String target_amount;
    public String comment;
    public String next_group_level_name;
    public String privilege_group_name;
    public String uid;
    public String nickname;
    public String mobile;
    public String register_time;
    public String avatar_small;
    public String avatar_large;
    public String avatar_640;
    public String avatar_750;
    public String avatar_1280;
    public String avatar_100;
    public String avatar_375;
    public String avatar_960;
    public String gender;
    public int privilege_group;
    /**
     * Each entry pairs a name, a target privilege group, an arrow string and a right button with
     * its own list of styled text segments.
     */
    public List<InfoBean> info;
    public String next_submitgrade_txt;
    public int next_submitgrade_days;
    public RightTopButtonBean right_top_button;

    public static class RightTopButtonBean {

        public String txt;
        public String url;
    }

    public static class InfoBean {

        public String                 name;
        public int                    target_privilege_group;
        public String                 arrow;
        public RightButtonBean        right_button;
        public List<ContentBean>      content;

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
     * Two-level list of styled text segments, each segment carrying its own text, color, font size
     * and font face.
     */
    public List<List<ConsumerEncourageTipsBean>> consumer_encourage_tips;

    public static class ConsumerEncourageTipsBean {

        public String txt;
        public String color;
        public String font_size;
        public String font_face;
    }
}
