/*
 * Describes one sort option and tracks whether it is selected and in which direction. The setters
 * turn a null title, field or order into an empty string and a null default flag into "0".
 * setDefaultFlag reads sortOrder to choose the starting direction, so the four-argument
 * constructor sets sortOrder first.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 排序
 */
public class SorterTypeInfo implements Serializable {

    public static final int NO_SELECTED = 0;
    public static final int DESC_SELECTED = 1;
    public static final int ASC_SELECTED = 2;

    public static final String DESC = "desc";
    public static final String ASC = "asc";

    public static final String SEPARATE = "|";
    private static final long serialVersionUID = 1L;
    private String sortTitle;
    private String sortField;
    private String sortOrder;
    private String defaultFlag;
    private boolean orderFlag = false;
    /**
     * Starts at NO_SELECTED and changes only through setSelectFlag or through setDefaultFlag with
     * a flag of "1".
     */
    private int selectFlag = 0;

    public SorterTypeInfo() {
    }

    public SorterTypeInfo(String sortTitle, String sortField, String sortOrder, String defaultFlag) {
        setSortTitle(sortTitle);
        setSortField(sortField);
        setSortOrder(sortOrder);
        setDefaultFlag(defaultFlag);

    }

    /**
     * @return 排序的标题
     */
    public String getSortTitle() {
        return sortTitle;
    }

    public void setSortTitle(String sortTitle) {
        this.sortTitle = sortTitle == null ? "" : sortTitle;
    }

    /**
     * @return 排序的字段
     */
    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField == null ? "" : sortField;
    }

    /**
     * @return 排序的类型(升序或者降序)
     */
    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder == null ? "" : sortOrder;
    }

    /**
     * @return 是否为默认排序方式
     */
    public boolean isDefaultFlag() {
        // Precondition: setDefaultFlag must already have run, because the no-argument constructor
        // leaves defaultFlag null.
        return defaultFlag.equals("1");
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag == null ? "0" : defaultFlag;

        // For a default option, an order of exactly "asc" gives ASC_SELECTED and anything else,
        // such as "desc" or "asc,desc", gives DESC_SELECTED; a non-default option leaves
        // selectFlag unchanged.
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

    public boolean isSupportOrderByAscAndDesc() {
        // True for any order text containing "asc,desc", so "asc,desc" passes but "desc,asc" does
        // not.
        return !TextUtils.isEmpty(sortOrder) && sortOrder.contains("asc,desc");
    }

    public boolean isSupportOrderByDesc() {
        return !TextUtils.isEmpty(sortOrder) && sortOrder.equals(DESC);
    }

    public boolean isSupportOrderByAsc() {
        return !TextUtils.isEmpty(sortOrder) && sortOrder.equals(ASC);
    }
}
