/*
 * One page of forwards with its max paging value, which defaults to an empty string.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class SocialForwards extends BaseRsp implements Serializable {
    private static final long serialVersionUID = 1L;
    public String max = "";
    public List<SocialForward> forward_list;
}
