/*
 * Label detail model: base info, a list of contributors and a contribute count. Each of the three
 * is initialized non-null, so readers need no null checks on them. TYPE_SYSTEM and TYPE_USER are
 * the string codes for system-preset and user-defined labels.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SocialLabelDetail implements Serializable {
    public static final String TYPE_SYSTEM = "0"; // 系统预置标签
    public static final String TYPE_USER = "1"; // 用户自定义标签

    public LabelBaseInfo mLabelInfo = new LabelBaseInfo(); // 标签详情
    public ArrayList<LabelConstribute> mListContributes = new ArrayList<>();
    public String mContributeCount = "";

    /**
     * Most counts come in pairs of an int and a String, for example mTotalNum and mTotalCount, and
     * the two are set independently. Only the string fields given defaults start non-null.
     */
    public static class LabelBaseInfo implements Serializable {
        public String mLabelId = "";
        public String mLabelName = "";
        public String mLabelDescribe = "";
        public String mLabelType = "";
        public String mLabelImageUrl = "";
        public boolean mIsAttention;
        public int mTotalNum;
        public String mTotalCount;
        public int mSpecialNum;
        public String mSpecialCount;
        public int mHotNum;
        public String mHotCount;
        public String mAttentionCount;
        public String mPraiseCount;
        public String mBlogCount;
        public String mShareUrl;
        public boolean mIsBlack;
    }

    public static class LabelConstribute implements Serializable {
        public String mUid = "";
        public String mSmallPicUrl = "";
        public String mGrade = "";
        public String mVip = "";
        public String mVipLogo = "";
    }
}
