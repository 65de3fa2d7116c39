/*
 * Plain data holder with a public text value and a long timestamp.
 */
package com.jm.android.selrelor.baselib.database.entity;

public class EntityBase {
    public String text;
    public long timestamp;
}
