/*
 * Plain holder for a contributor's id, name, contribution value, avatar, signature and VIP data;
 * every string except mContributeValue starts empty.
 */
package com.jm.android.selrelor.social.bean;

/**
 * Contributor
 */
public class SocialContribute {
    public String mUid = "";
    public String mNickName = "";
    public String mContributeValue;

    public String mHeadImage = "";

    public String mSignature = "";

    public String mVip = "";
    public String mVipLogo = "";
    public int mGrade;
}
