/*
 * Response holding a list of label-list show items and a max string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class OwnerBlogListHandler extends BaseRsp {
    public List<SocialLabelListRsp.ShowItem> shows;
    public String max;
}
