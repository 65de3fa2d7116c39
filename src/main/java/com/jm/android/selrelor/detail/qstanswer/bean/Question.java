/*
 * Serializable plain question record with empty-string defaults; unlike QuestionItem, it carries
 * no item type.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import java.io.Serializable;

/**
 * 问题的实体数据
 */
public class Question implements Serializable {

    public String questionId = "";
    public String uid = "";
    public String uname = "";
    public String uicon = "";
    public String content = "";
    public String dateLine = "";

}
