/*
 * Extends BaseRsp with a single public access_token string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class TokenRsp extends BaseRsp
{
    public String access_token;
}
