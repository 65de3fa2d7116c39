/*
 * Serializable snapshot of a user profile whose fields all start as empty strings, so a binding
 * that omits keys leaves "" rather than null. liveGrade can be bound from either liveGrade or
 * live_level_text. Identity is the uid alone: two instances with the same uid are equal and hash
 * alike even when every other field differs.
 */
package com.selrelor.list.listhome.model;

import com.alibaba.fastjson.annotation.JMIMG;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SocialDetailTempUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String uid = "";
    public String grade = "";
    public String nickname = "";
    @JMIMG(UnitPx = false)
    public String avatar = "";
    public String avatar_small = "";
    public String signature = "";
    public String vip = "";
    @JMIMG(UnitPx = false)
    public String vip_logo = "";
    @JSONField(alternateNames = {"liveGrade", "live_level_text"})
    public String liveGrade = "";
    public String fans_count = "";
    public String praise_count = "";
    public String recommend_desc = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SocialDetailTempUserInfo that = (SocialDetailTempUserInfo) o;

        // The null-aware compare keeps equals consistent with hashCode, which maps a null uid to
        // 0.
        return uid != null ? uid.equals(that.uid) : that.uid == null;

    }

    @Override
    public int hashCode() {
        return uid != null ? uid.hashCode() : 0;
    }
}
