/*
 * One page of a question list: page number, page and row counts kept as strings, rows per page,
 * the category, the question items and an int is_last_page flag. Each item holds a question, its
 * product and its answer count.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class QuestionListResp extends BaseRsp {

    public int page_number;
    public String page_count;
    public String row_count;
    public int rows_per_page;
    public String category;
    public String category_name;
    public List<QuestionItem>filterList;
    public int is_last_page;

    public static class QuestionItem {
        public String content;
        public String question_id;
        public String product_name;
        public String product_id;
        public String question_time;
        public String product_url;
        public String model_status;
        public int answer_count;
        public String jumeimall;
    }
}
