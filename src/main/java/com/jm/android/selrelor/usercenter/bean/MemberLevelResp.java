/*
 * Response model for a member's level view. It holds profile and avatar fields, the current level
 * id and name, the next level name and evaluation values, and a right_top_button. It also holds
 * one TabsBean per level with its privileges.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MemberLevelResp extends BaseRsp {
    public String uid;
    public String nickname;
    public String mobile;
    public String comment;
    public String register_time;
    public String order_amount;//购买金额
    public String next_group_level_name;//下一级会员名称
    public String privilege_group_name;//当前级别名称
    public int privilege_group;//当前级别id
    public int next_submitgrade_days;//下次评估日期
    public String next_submitgrade_txt;
    public String avatar_small;
    public String avatar_large;
    public String avatar_100;
    public String avatar_375;
    public String avatar_640;
    public String avatar_750;
    public String avatar_960;
    public String avatar_1280;
    public String gender;

    public RightTopButtonBean right_top_button;

    public String now_month_paid;//当前购买金额

    public List<TabsBean> tabs;

    /**
     * A separate class from MemberHistoryResp.RightTopButtonBean with the same txt and url fields,
     * so the two are not interchangeable in Java.
     */
    public static class RightTopButtonBean {
        public String txt;
        public String url;
    }

    /**
     * Each tab keys its level by an int privilege_group, the same type as the top-level
     * privilege_group.
     */
    public static class TabsBean {
        public String name;
        public int privilege_group;//会员等级id
        /*会员权益*/
        public List<PrivilegesBean> privileges;
        public String earn_status_txt;

        public static class PrivilegesBean {
            public String title;
            public String text;
            public String icon;
        }
    }
}
