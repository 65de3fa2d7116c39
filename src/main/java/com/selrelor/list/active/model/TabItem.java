/*
 * Generic tab entry holding an id, a title, a string choice flag and content of any type T.
 */
package com.selrelor.list.active.model;

public class TabItem<T> {
    public String tab_id;
    public String title;
    public String is_choose;
    public T content;
}
