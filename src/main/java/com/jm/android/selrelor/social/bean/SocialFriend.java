/*
 * Wraps a user profile for friend lists, with sorting support from SortModel. Equality delegates
 * to the profile, so two entries with non-null profiles match when their uids match.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SocialFriend extends SortModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Accepts either userinfo or user_info as the key.
     */
    @JSONField(alternateNames = {"userinfo", "user_info"})
    public SocialDetailTempUserInfo user_info;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SocialFriend that = (SocialFriend) o;

        return user_info != null ? user_info.equals(that.user_info) : that.user_info == null;

    }

    @Override
    public int hashCode() {
        return user_info != null ? user_info.hashCode() : 0;
    }
}
