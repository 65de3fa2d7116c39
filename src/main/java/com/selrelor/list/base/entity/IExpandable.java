package com.selrelor.list.base.entity;

import java.util.List;

/**
 * 返回是否展开的接口
 */
public interface IExpandable<T> {

    /**
     * get level， the level of the list
     *
     * @return level
     */
    int getLevel();

    /**
     * get items under given level if the level have
     *
     * @return items under given level
     */
    List<T> getSubItems();

    /**
     * get the expand state of given level if the level can expand
     *
     * @return the expand state of one level
     */
    boolean isExpanded();

    /**
     * set expand state
     *
     * @param expand 展开状态
     */
    void setExpanded(boolean expand);
}
