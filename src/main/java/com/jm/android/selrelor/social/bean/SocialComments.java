/*
 * Wraps one page of comments together with the max paging value, which defaults to an empty
 * string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialComments extends BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<SocialComment> comments;
    public String max = "";
}
