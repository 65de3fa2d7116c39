/*
 * Page header row tagged with item type 2000, holding product and asker details, an action icon
 * and an answer total.
 */
package com.jm.android.selrelor.detail.qstanswer.bean;

/**
 * 问题详情页头
 */
public class QAHeaderItem extends QAItemData {

    public String productIcon = "";

    public String productDesc = "";

    public String userIcon = "";

    public String userName = "";

    public String userQst = "";

    public String dateLine = "";

    /**
     * Starts at -1 rather than 0, so an unset total can be told apart from zero answers.
     */
    public int totalAnswer = -1;

    public String url_schema = "";

    public ActionIcon addscheme;

    public QAHeaderItem() {
        itemType = 2000;
    }
}
