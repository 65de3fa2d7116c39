/*
 * Maps a page of friend data with paging counts as strings. follows, fromBlacklist and toBlacklist
 * each also accept an alternate JSON key, so one class reads responses that name these lists
 * differently.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/**
 * Desc: 朋友列表管理
 */
public class SocialFriendsRsp extends BaseRsp {
    public String version;
    public String offset;
    public String size;
    public String total;
    public String max;

    @JSONField(alternateNames = "attentions")
    public List<SocialFriend> follows;
    public List<SocialFriend> friends;
    @JSONField(alternateNames = "fromBlackListFriends")
    public List<SocialFriend> fromBlacklist;
    @JSONField(alternateNames = "toBlackListFriends")
    public List<SocialFriend> toBlacklist;
}
