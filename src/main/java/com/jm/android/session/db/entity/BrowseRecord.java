/*
 * Plain data holder for one row of the browse table in eagleeye.db, which EventHandler hands to
 * the eagleEyeDao for insertion. The Column values, not the field names, give the column each
 * field fills.
 */
package com.jm.android.session.db.entity;

import com.jm.android.session.db.annotation.Column;
import com.jm.android.session.db.annotation.PrimaryKey;
import com.jm.android.session.db.annotation.Table;

@Table(value = "browse")
public class BrowseRecord {
    /**
     * The field is private with only a getter, so callers cannot set it; the table declares _id as
     * an autoincrement primary key.
     */
    @PrimaryKey(autoIncrement = true)
    @Column(value = "_id")
    private int id;

    /**
     * Stored as text, matching the varchar timestamp column.
     */
    @Column(value = "timestamp")
    public String timestamp;

    @Column(value = "page")
    public String page;

    /**
     * The column names here are lowercase (frompage, fromtype, fromid) while the fields are
     * camel-case. The annotation value is the one that matches EagleEyeDbHelper's schema.
     */
    @Column(value = "frompage")
    public String fromPage;

    @Column(value = "fromtype")
    public String fromType;

    @Column(value = "fromid")
    public String fromId;

    @Column(value = "pageAttribute")
    public String pageAttribute;

    @Column(value = "fromPageAttribute")
    public String fromPageAttribute;

    public int getId() {
        return this.id;
    }

    public String getPage() {
        return this.page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getFromPage() {
        return this.fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromType() {
        return this.fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getFromId() {
        return this.fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPageAttribute() {
        return this.pageAttribute;
    }

    public void setPageAttribute(String pageAttribute) {
        this.pageAttribute = pageAttribute;
    }

    public String getFromPageAttribute() {
        return this.fromPageAttribute;
    }

    public void setFromPageAttribute(String fromPageAttribute) {
        this.fromPageAttribute = fromPageAttribute;
    }
}
