/*
 * Describes one sort option and tracks which direction is picked. The constructor stores title,
 * field and order before the default flag, because setDefaultFlag reads sortOrder to choose the
 * starting selectFlag. The isSupport methods read sortOrder to tell which directions the option
 * allows, while selectFlag and orderFlag hold what callers set.
 */
package com.jm.android.selrelor.pojo;

import android.text.TextUtils;

import java.io.Serializable;

public class SorterTypeInfo implements Serializable {

    public static final String ASC = "asc";
    public static final String DESC = "desc";
    public static final String SEPARATE = "|";

    public static final int NO_SELECTED = 0;
    public static final int DESC_SELECTED = 1;
    public static final int ASC_SELECTED = 2;

    private static final long serialVersionUID = 1L;
    /**
     * 排序的类型名称
     */
    private String sortTitle;
    /**
     * 排序字段
     */
    private String sortField;
    /**
     * 排序规则 asc|desc|asc,desc
     */
    private String sortOrder;
    /**
     * 默认选中标识，"1" 为默认选中
     */
    private String defaultFlag;

    /**
     * 排序顺序标识
     */
    private boolean orderFlag = false;

    /**
     * 选择标识 0：未选中 1：desc 2：asc
     */
    private int selectFlag = NO_SELECTED;

    public SorterTypeInfo() {
        super();
    }

    public SorterTypeInfo(String sortTitle, String sortField, String sortOrder, String defaultFlag) {
        super();
        this.setSortTitle(sortTitle);
        this.setSortField(sortField);
        this.setSortOrder(sortOrder);
        this.setDefaultFlag(defaultFlag);
    }

    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle == null ? "" : sortTitle;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField == null ? "" : sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder == null ? "" : sortOrder;
    }

    /**
     * Throws NullPointerException if defaultFlag was never set, as after the no-argument
     * constructor; the setter maps null to "0", so values stored through it are never null.
     */
    public boolean isDefaultFlag() {
        return defaultFlag.equals("1");
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    /**
     * sortOrder must already be set when the flag is "1", or sortOrder.equals throws. Only an
     * order of exactly "asc" selects ASC_SELECTED; "desc" or "asc,desc" both select DESC_SELECTED.
     * A flag other than "1" leaves selectFlag as it was rather than resetting it to NO_SELECTED.
     */
    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag == null ? "0" : defaultFlag;
        if (isDefaultFlag()) {
            if (sortOrder.equals(ASC)) {
                selectFlag = ASC_SELECTED;
            } else {
                selectFlag = DESC_SELECTED;
            }
        }
    }

    public boolean isOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(boolean orderFlag) {
        this.orderFlag = orderFlag;
    }

    public int getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(int selectFlag) {
        this.selectFlag = selectFlag;
    }

    /**
     * Substring test, so "asc,desc" and any longer text holding it pass, while "desc,asc" does
     * not.
     */
    public boolean isSupportOrderByAscAndDesc() {
        return !TextUtils.isEmpty(sortOrder) && sortOrder.contains("asc,desc");
    }

    public boolean isSupportOrderByDesc() {
        return !TextUtils.isEmpty(sortOrder) && sortOrder.equals(DESC);
    }

    public boolean isSupportOrderByAsc() {
        return !TextUtils.isEmpty(sortOrder) && sortOrder.equals(ASC);
    }

}
