/*
 * Carries the count of new followed-feed posts as a string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 *首页发现动态的数量更新的接口。
 */
public class SocialIndexAttentionDynamicRsp extends BaseRsp {
    public String dynamic_count;
}
