package com.selrelor.tiezi.data;

/**
 * One recommended user to follow, as the recommended-users call returns it. follow_status is
 * "0" (not followed), "1" (followed) or "2" (mutual).
 */
public class AttentionRecommend {
    public String uid;
    public String nickname;
    public String avatar;
    public String vip_logo;
    public String recommend_desc;
    public String fans_count_desc;
    public String show_count_desc;
    public String user_scheme;
    public String follow_status;
}
