package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** The star store's answer to an add (status "1" when added) with the ids of all products in it. */
public class AddXingDianRsp extends BaseRsp {
    public String status;
    public List<String> list;
}
