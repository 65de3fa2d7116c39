/*
 * Plain city record holding a numeric id and a display name.
 */
package com.jm.android.selrelor.baselib.database.entity;

public class CityBase {
    public long id;
    public String name;
}
