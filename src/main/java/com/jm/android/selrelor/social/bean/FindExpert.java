package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** A page of experts (list, pageCount), each with its profile, follow state and digests. */
public class FindExpert extends BaseRsp {
    public List<FindExpert> list;
    public int pageCount;
    public String userId;
    public String avatar;
    public String nickName;
    public String vip;
    public String fansCount;
    public String praiseCount;
    public String follow;
    public List<FindExpertBlog> digests;

    public static class FindExpertBlog {
        public String id;
        public String cover;
    }
}
