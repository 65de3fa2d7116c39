/*
 * Serializable base for list rows, where itemType marks the subclass (2000, 2001 or 2002).
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

import java.io.Serializable;

/**
 * Ques & Ans 数据的基类
 */
public class QAItemData implements Serializable {

    public int itemType;

}
