/*
 * Serializable record of a question id, an action code, old and new content, and a count.
 */
package com.jm.android.selrelor.detail.qstanswer.model;

import java.io.Serializable;

public class AnswerUpdateEvent implements Serializable{
    public String questionId = "";
    public int action;
    public String oldContent;
    public String newContent = "";
    public int count;
}
