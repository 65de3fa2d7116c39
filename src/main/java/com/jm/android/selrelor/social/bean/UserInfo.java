/*
 * A serializable holder for one social user's profile. Nearly every field, counts and money
 * amounts included, is kept as a String, so callers must parse any numbers themselves. The fans
 * rank info is transient, so it is left out when an instance is serialized and comes back null
 * after deserialization.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String uid;
    public String show_id;
    public String avatar;
    public String nickname;
    public String gender;
    public String vip;
    public String grade;
    public String attention_count;
    public String fans_count;
    public String praise_count;
    public String like_count;
    public String avatar_large;
    public String avatar_small;
    public String send_date;
    public String copper_count;
    public String set_money;
    public String counsel_count;
    public String gold_count;
    public String get_money;
    public int is_checked;
    public String signature;//个人签名信息
    public String show_count;//个人晒单数量信息
    public String label_count;//订阅标签数量
    public String recommend_desc;
    public boolean is_attention;//是否为关注的好友
    public String gold_url;
    public String product_url;
    public String product_img_url;
    public String mRecommendDesc;
    public String msg;
    public String vip_logo;
    /**
     * Starts false for every new instance, and nothing in this class changes it.
     */
    public boolean mIsLoal = false;
    public String live_permission;

    /**
     * This field and the next differ only in letter case, so Java treats them as two separate
     * fields.
     */
    public String auth_Logo;//认证图片
    public String auth_logo;//认证图片

    //段位信息
    public transient SocialUserFansRankInfo userFansRankInfo;
}
