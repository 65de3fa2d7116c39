/*
 * Lets a list item report its own view type.
 */
package com.selrelor.list.base.entity;

/**
 * 多类型条目实体，提供条目类型
 */

public interface MultiItemEntity {

    int getItemType();
}
