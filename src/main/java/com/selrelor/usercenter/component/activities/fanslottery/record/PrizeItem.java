package com.selrelor.usercenter.component.activities.fanslottery.record;

/**
 * One row of the lottery detail list. Rows from the server carry type 3 with a text and a value;
 * the presenter adds group titles (0), thin lines (1), group separators (2) and blank fillers (4).
 */
public class PrizeItem {

    private String title;
    private int type;
    private String text;
    private String val;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
