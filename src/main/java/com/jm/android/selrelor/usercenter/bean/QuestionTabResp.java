/*
 * Response listing question tabs. Each Serializable tab has a name, label, category, empty-list
 * text, an order and an enabled flag.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class QuestionTabResp extends BaseRsp {
    public List<QuestionTabItem> qa_list_tab;
    public static class QuestionTabItem implements Serializable {
        public String name;
        public String empty_text;
        public String label;
        public String category;
        public int order;
        public boolean enable;

    }
}
