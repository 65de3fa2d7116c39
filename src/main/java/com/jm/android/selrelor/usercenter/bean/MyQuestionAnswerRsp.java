/*
 * Paged response bean: is_last_page and page_num ints, plus a list of items that each carry one
 * string field.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class MyQuestionAnswerRsp extends BaseRsp {

    public int is_last_page;
    public int page_num;
    public List<ItemListBean> item_list;

    public static class ItemListBean {

        public String test;
    }
}
