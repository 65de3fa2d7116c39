/*
 * Gathers the separate response objects for the social index screen into one public-field
 * container; each field stays null until assigned. Only the chat part uses a type from this
 * package.
 */
package com.jm.android.selrelor.social.index.data;

import com.jm.android.selrelor.social.bean.CommonIndexRsp;
import com.jm.android.selrelor.social.bean.SocialIndexAttentionDynamicRsp;
import com.jm.android.selrelor.social.bean.SocialIndexHeaderRsp;
import com.jm.android.selrelor.social.bean.SocialIndexLiveRsp;
import com.jm.android.selrelor.social.bean.SocialLiveWangHongMakeMoneyRsp;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;

public class SocialIndexData {

    public CommonIndexRsp mCommonIndexRsp;
    public SocialIndexHeaderRsp mSocialIndexHeaderRsp;
    public SocialPostsRsp mSocialPostsRsp;
    public SocialIndexLiveRsp mSocialIndexLiveRsp;
    public SocialIndexAttentionDynamicRsp mSocialIndexAttentionDynamicRsp;
    public SocialLiveWangHongMakeMoneyRsp mMakeMoneyRsp;
    /**
     * Has the same type as mSocialIndexHeaderRsp but is a separate field, so assigning one leaves
     * the other unchanged.
     */
    public SocialIndexHeaderRsp mLiveIndexHeaderRsp;
    public ChatDataRsp mChatDataRsp;
}
