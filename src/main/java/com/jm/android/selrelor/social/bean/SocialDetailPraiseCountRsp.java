/*
 * Carries the full praise user list as raw fastjson JSONObject entries, so each entry is read by
 * key rather than mapped to a typed class.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 超话点赞用户列表全部
 */
public class SocialDetailPraiseCountRsp extends BaseRsp implements Serializable {

    private static final long serialVersionUID = 1L;


    public List<JSONObject> praise_list;

}
