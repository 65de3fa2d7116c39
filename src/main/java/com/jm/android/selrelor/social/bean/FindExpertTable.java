package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

/** The expert types, one tab each. */
public class FindExpertTable extends BaseRsp {
    public List<DataEntity> data;

    public static class DataEntity {
        public String id;
        public String name;
    }
}
