package com.jm.android.selrelor.detail.qstanswer.model;

/**
 * One answer row of an answer list: who answered, when, the text and its likes.
 */
public class AnswerItem extends ListItem {
    public String answerId;
    public String headUrl;
    public String userName;
    public String userTag;
    public String userTagType;
    public String askTime;
    public String answerText;
    public int zanCount;
    public boolean zanChecked;
}
