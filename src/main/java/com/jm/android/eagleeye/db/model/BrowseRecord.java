/*
 * Entity for the "browse" table, read and written by the reflective DAOs through its @Column
 * names; all columns but the row id are text strings.
 */
package com.jm.android.eagleeye.db.model;

import com.jm.android.eagleeye.db.annotation.Column;
import com.jm.android.eagleeye.db.annotation.PrimaryKey;
import com.jm.android.eagleeye.db.annotation.Table;

@Table(name = "browse")
public class BrowseRecord {

    /**
     * Auto-increment, so insert and update never write it; it is only filled when a read includes
     * _id, parsed to int by the DAO's cursor conversion.
     */
    @PrimaryKey(autoIncrement = true)
    @Column(name = "_id")
    private int rowId;

    @Column(name = "page")
    public String page;

    @Column(name = "frompage")
    public String frompage;

    @Column(name = "fromtype")
    public String fromtype;

    @Column(name = "fromid")
    public String fromid;

    @Column(name = "timestamp")
    public String timestamp;

    @Column(name = "pageAttribute")
    public String pageAttribute;

    @Column(name = "fromPageAttribute")
    public String fromPageAttribute;


    /**
     * Read-only access; there is no setter, so only a cursor read sets the row id.
     */
    public int getRowId() {
        return rowId;
    }

    public String getPage() {
        return page;
    }

    public String getFrompage() {
        return frompage;
    }

    public String getFromtype() {
        return fromtype;
    }

    public String getFromid() {
        return fromid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPageAttribute() {
        return pageAttribute;
    }

    public String getFromPageAttribute() {
        return fromPageAttribute;
    }


}
