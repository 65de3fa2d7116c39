/*
 * Holds the results of a customer-service search, each one an id, a title and a content string.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceSearchResultRsp extends BaseRsp {

    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String title;
        public String content;
    }
}
