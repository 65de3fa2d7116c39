/*
 * Pairs a show id with its list of selected products, reusing the Products type nested in
 * SocialDetailRsp.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

/**
 * Desc: 超模精选单品
 */
public class SocialDetailProductRsp extends BaseRsp implements Serializable {

    private static final long serialVersionUID = 1L;


    public String showId;  //统计分析

    public List<SocialDetailRsp.Products> products ;  // 精选单品



}
