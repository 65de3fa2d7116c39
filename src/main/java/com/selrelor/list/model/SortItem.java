/*
 * Holds one sort option as a Serializable bean with a title, a value, a default flag, ascending
 * and descending support flags, an order string and an optional nested list of SortItem for
 * second-level options. Its fields are public and also reachable through getters and setters that
 * only read or assign them.
 */
package com.selrelor.list.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class SortItem implements Serializable {
    //降序
    public static final String DESC = "desc";
    //升序
    public static final String ASC = "asc";
    public String title;
    /**
     * 是否为默认
     * 1:是，0:否
     */
    public String is_default;
    public String value;

    public boolean isSupportDesc = false;
    public boolean isSupportAsc = false;
    public String order;

    //增强版排序之下的二级标签UI数据
    public List<SortItem> subSortItems;
    public String list_title;

    public boolean isSupportAsc() {
        return isSupportAsc;
    }

    public void setSupportAsc(boolean supportAsc) {
        isSupportAsc = supportAsc;
    }

    public boolean isSupportDesc() {
        return isSupportDesc;
    }

    public void setSupportDesc(boolean supportDesc) {
        isSupportDesc = supportDesc;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * TextUtils.equals accepts null, so an unset is_default gives false. Only the exact string "1"
     * counts as default, so "0", " 1" and "true" all give false.
     */
    public boolean isDefault(){
        return TextUtils.equals(this.is_default, "1");
    }

    public List<SortItem> getSubSortItems() {
        return subSortItems;
    }

    public void setSubSortItems(List<SortItem> subSortItems) {
        this.subSortItems = subSortItems;
    }

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }
}
