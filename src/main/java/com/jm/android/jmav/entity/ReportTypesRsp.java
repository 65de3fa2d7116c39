/*
 * Response holding report types, each an id paired with its description text.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class ReportTypesRsp extends BaseRsp {
    public List<ReportTypesBean> reportTypes;

    public static class ReportTypesBean {
        public String id;
        public String des;
    }
}
