/*
 * Wraps the list of hot tags as SocialTag entries.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * 热门标签
 */
public class SocialHotTagRsp extends BaseRsp {
    public List<SocialTag> labels;
}
