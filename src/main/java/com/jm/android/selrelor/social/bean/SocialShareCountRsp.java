/*
 * Share-count response whose only field is a copper count that defaults to 0.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class SocialShareCountRsp extends BaseRsp {
    public int copper = 0;
}
