/*
 * Lays out a lottery result as public-field holders: the viewer's winner status, the posting user,
 * post statistics, lottery conditions and time, a list of winner groups, and an address or button
 * block. Text pairs reuse small holder types with a label and a value.
 */
package com.selrelor.usercenter.component.pojo;

import java.util.List;

public class LotteryResultInfo{
    public UserInfo user_info;
    public PostUserInfo post_user_info;
    public PostInfo post_info;
    public LotteryInfo lottery_info;
    public List<WinnerInfo> winner_info;
    public AddressInfo button_info;

    public static class UserInfo {
        public boolean is_winner;
        public String uid;
        public String winner_img;
    }

    public static class PostUserInfo {
        /**
         * Binds the JSON key avatar_large to the field avatar.
         */
        @com.alibaba.fastjson.annotation.JSONField(name = "avatar_large")
        public String avatar;
        public String nickname;
        public String vip_logo;
    }

    public static class PostInfo{
        public boolean isExist;
        public String title;
        public String description;
        public String praise_count;
        public String share_count;
        public String comment_count;
        /**
         * Counts, status and post time are strings, so numeric use needs parsing.
         */
        public String lottery_status;
        public String post_time;
    }

    public static class LotteryInfo{
        public String title;
        public PairData condition;
        public PairData time;
    }

    public static class WinnerInfo{
        public String title;
        public PairData award;
        public WinnerNums winner_nums;
        public WinnerList winner_list;
        public String no_winner_text;
        public String winner_user_list;
    }

    public static class PairData{
        public String text;
        /**
         * Reads its value from the key "val".
         */
        @com.alibaba.fastjson.annotation.JSONField(name = "val")
        public String value;
    }

    public static class WinnerNums{
        public String text;
        /**
         * Reads its value from the key "var", unlike PairData's "val", so the two holder types
         * cannot be swapped.
         */
        @com.alibaba.fastjson.annotation.JSONField(name = "var")
        public String value;
    }

    public static class WinnerList{
        public String text;
        public List<WinnerItem> list;
    }
    public static class WinnerItem{
        public String jumeimall;
        public String nickname;
        public String avatar;
        public String avatar_large;
    }
    /**
     * Filled from the key button_info. It is a separate type from the AddressInfo in
     * LotteryUserList.
     */
    public static class AddressInfo{
        public String address_id;
        public String text;
        public String address;
        public String tel;
        public String action;
    }
}
