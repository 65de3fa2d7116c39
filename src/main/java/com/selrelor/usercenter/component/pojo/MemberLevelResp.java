/*
 * Holds the member-level page data: the same profile, avatar and spending fields as the
 * member-center response, plus tabs, one per privilege group, each listing its privileges. Its
 * nested Cumulative, NowMonthCumulative and RightTopButtonBean duplicate same-named classes in
 * other responses but are distinct types, so values cannot move between them without copying.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberLevelResp extends BaseRsp{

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
    public String gender;
    public String comment;

    public int next_submitgrade_days;
    public int privilege_group;

    public Cumulative cumulative;
    public NowMonthCumulative now_month_cumulative;
    public RightTopButtonBean right_top_button;
    public List<TabsBean> tabs;

    public static class RightTopButtonBean {

        public String txt;
        public String url;
    }

    public static class Cumulative {

        public String numerical;
        public String text;
    }

    public static class NowMonthCumulative {

        public String numerical;
        public String text;
    }

    /**
     * Each tab carries its own privilege_group number, so a tab can be matched to the member's
     * current privilege_group by comparing the two ints.
     */
    public static class TabsBean {

        public String name;
        public int privilege_group;
        public String earn_status_txt;
        public List<PrivilegesBean> privileges;

        public static class PrivilegesBean {

            public String title;
            public String text;
            public String icon;
        }
    }
}
