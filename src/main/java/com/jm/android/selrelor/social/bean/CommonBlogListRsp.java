package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** A page of posts; max is the cursor of the next page ("0" when there is none). */
public class CommonBlogListRsp extends BaseRsp {
    public String max;
    public List<SocialOwnerBlog> shows;
}
