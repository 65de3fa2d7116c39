/*
 * Serializable answer or reply row whose string fields default to empty rather than null, and
 * whose praise count and status start at zero and false.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

/**
 * 回答或回复的实体数据
 */
public class AnswerItem extends QAItemData {

    public String answerId = "";
    public String questionId = "";
    public String productId = "";
    public String uid = "";
    public String uicon = "";
    public String uname = "";
    public String content = "";
    public String dateLine = "";
    public String userType = "";
    public String type = "";
    public int praiseNum;
    public boolean praiseStatus;

    public AnswerItem(){
        // Tagging the row as 2002 lets list code tell it apart from header rows (2000) and
        // question rows (2001).
        itemType = 2002;
    }
}
