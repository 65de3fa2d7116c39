/*
 * Extends DataEntity with one public content string and no behavior.
 */
package com.selrelor.list.shoppe.model;

/**
 * 名师堂多条数据中间的分割线
 */

public class SplitLineEntity extends DataEntity {
    public String content;
}
