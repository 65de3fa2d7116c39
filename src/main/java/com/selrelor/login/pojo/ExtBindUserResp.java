package com.selrelor.login.pojo;

/**
 * Answer to binding a third-party login to an account: the step it still needs (bind a phone, verify
 * the user or the phone, or link an existing third-party user), else the signed-in uid.
 */
public class ExtBindUserResp {
    public int need_bind_mobile;
    public int need_valid_info;
    public int need_valid_mobile;
    public int need_bind;
    public int is_show_history_receive_phone;
    public int valid_count_day;
    public int not_used_count;
    public String uid;
    public String login_type;
    public String ext_user_id;
    public String name;
    public String avatar;
    public String access_token;
    public String title;
    public String desc;
    public String mobile;
    public String notice;
    public String help_url;

    public int getNeed_bind_mobile() {
        return need_bind_mobile;
    }

    public int getNeed_valid_info() {
        return need_valid_info;
    }

    public int getNeed_valid_mobile() {
        return need_valid_mobile;
    }

    public int getNeed_bind() {
        return need_bind;
    }

    public int getIs_show_history_receive_phone() {
        return is_show_history_receive_phone;
    }

    public int getValid_count_day() {
        return valid_count_day;
    }

    public int getNot_used_count() {
        return not_used_count;
    }

    public String getUid() {
        return uid;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getExt_user_id() {
        return ext_user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNotice() {
        return notice;
    }

    public String getHelp_url() {
        return help_url;
    }
}
