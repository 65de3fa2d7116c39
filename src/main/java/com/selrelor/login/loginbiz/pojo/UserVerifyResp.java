package com.selrelor.login.loginbiz.pojo;

/**
 * Answer to the identity check: the card shown on success, and how many tries are left today.
 */
public class UserVerifyResp {
    public String avatar;
    public String title;
    public String desc;
    public int not_used_count;
    public int valid_count_day;

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getNot_used_count() {
        return not_used_count;
    }

    public int getValid_count_day() {
        return valid_count_day;
    }
}
