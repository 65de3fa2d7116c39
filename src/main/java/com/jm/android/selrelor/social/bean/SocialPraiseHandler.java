/*
 * Praise or unpraise response carrying a copper count that defaults to 0.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 赞/取消赞后的回调.
 */
public class SocialPraiseHandler extends BaseRsp {

    public int copper = 0;

}
