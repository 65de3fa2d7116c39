/*
 * Holds a user's profile fields and is used by comments, forwards, friends and post detail.
 * Identity is the uid alone, so equals and hashCode ignore every other field.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SocialDetailTempUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String recommend_desc;
    public String grade;
    public String nickname;
    @JMIMG(UnitPx = false)
    public String avatar;
    public String avatar_small;
    public String signature;
    public String vip;
    public String uid;
    @JMIMG(UnitPx = false)
    public String vip_logo;
    public String weixin_account;
    /**
     * V图标URL
     */
    @JMIMG(UnitPx = false)
    public String auth_logo;

    /**
     * Accepts either liveGrade or live_level_text as the JSON key.
     */
    @JSONField(alternateNames = {"liveGrade", "live_level_text"})
    public String liveGrade;
    public String fans_count;
    public String praise_count;

    /**
     * Pre-fills the profile strings with "" so absent keys read as empty; weixin_account is not
     * set here and stays null.
     */
    public SocialDetailTempUserInfo() {
        avatar_small = "";
        avatar = "";
        signature = "";
        vip = "";
        vip_logo = "";
        auth_logo = "";
        liveGrade = "";
        uid = "";
        grade = "";
        nickname = "";
        recommend_desc = "";
        fans_count = "";
        praise_count = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialDetailTempUserInfo that = (SocialDetailTempUserInfo) o;

        // Two null uids compare equal; for example, profiles with uid "7" but different nicknames
        // are equal.
        return uid != null ? uid.equals(that.uid) : that.uid == null;

    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
