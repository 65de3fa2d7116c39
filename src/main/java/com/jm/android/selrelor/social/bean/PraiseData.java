/*
 * Plain holder for one praise notification's display values, all public strings with no logic
 * beyond toString.
 */
package com.jm.android.selrelor.social.bean;

public class PraiseData {
    /**
     * Only six fields are printed; mUid, vip_logo and mGrade are left out.
     */
    @Override
    public String toString() {
        return "PraiseData{" +
                "mUserName='" + mUserName + '\'' +
                ", mMajorPic='" + mMajorPic + '\'' +
                ", mSendDate='" + mSendDate + '\'' +
                ", mShowId='" + mShowId + '\'' +
                ", mMsg='" + mMsg + '\'' +
                ", mHeadIcon='" + mHeadIcon + '\'' +
                '}';
    }

    public String mUserName;
    public String mUid;
    public String mMajorPic;
    public String mSendDate;
    public String mShowId;
    public String mMsg;
    public String mHeadIcon;
    public String vip_logo;
    public String mGrade;
}
