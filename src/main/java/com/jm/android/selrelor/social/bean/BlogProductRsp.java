package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;
import com.selrelor.share.entity.ShareInfo;

import java.util.List;

/**
 * The product topic of a post (show/rest/topic/product/get/one/{id}), read for its share entries;
 * share_info is parsed as a post's share_info is (SocialOwnerBlog).
 */
public class BlogProductRsp extends BaseRsp {

    private List<ShareInfo> shareInfos;

    public List<ShareInfo> getShareInfos() {
        return shareInfos;
    }

    @JSONField(name = "share_info")
    public void setShareInfos(String shareInfos) {
        SocialOwnerBlog blog = new SocialOwnerBlog();
        blog.setShareInfos(shareInfos);
        this.shareInfos = blog.getShareInfos();
    }
}
