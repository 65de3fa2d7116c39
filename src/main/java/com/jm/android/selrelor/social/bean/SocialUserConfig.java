/*
 * Holds per-user settings as public string fields with preset defaults, plus a flag for values
 * from an API.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;

public class SocialUserConfig implements Serializable {

    public static final String VALUE_CODE0 = "0";
    public static final String VALUE_CODE1 = "1";

    public String mUid = "";
    /**
     * Unlike the other flag fields, this one starts at VALUE_CODE1 ("1").
     */
    public String mForbidLive = "1";
    public String mIsNewUser = "0";
    public String mReward = "0";
    public String mIsForceUpgrade = "0";
    public String mPushUrl = "";
    public String mVip = "";
    public boolean mIsApiData = false;
}
