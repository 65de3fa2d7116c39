/*
 * Plain data holder for one row of the owlEvent table in owlEvent.db, with each Column value
 * naming the column its field fills.
 */
package com.jm.android.session.db.entity;

import com.jm.android.session.db.annotation.Column;
import com.jm.android.session.db.annotation.PrimaryKey;
import com.jm.android.session.db.annotation.Table;

@Table(value = "owlEvent")
public class OwlEventRecord {
    /**
     * Unlike the browse and event records, this id has a setter as well as a getter.
     */
    @PrimaryKey(autoIncrement = true)
    @Column(value = "_id")
    private int id;

    @Column(value = "owlId")
    public String owlId;

    @Column(value = "owlExtra")
    public String owlExtra;

    @Column(value = "owlTime")
    public String owlTime;

    /**
     * Held as a String even though the column is an integer that defaults to 0.
     */
    @Column(value = "owlUploadCount")
    public String owlUploadCount;

    /**
     * This column is added by both the version-1 and the version-2 upgrades in OwlEventDbHelper,
     * with an empty-string default.
     */
    @Column(value = "owlEP")
    public String owlEP;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOwlId() {
        return this.owlId;
    }

    public void setOwlId(String owlId) {
        this.owlId = owlId;
    }

    public String getOwlExtra() {
        return this.owlExtra;
    }

    public void setOwlExtra(String owlExtra) {
        this.owlExtra = owlExtra;
    }

    public String getOwlTime() {
        return this.owlTime;
    }

    public void setOwlTime(String owlTime) {
        this.owlTime = owlTime;
    }

    public String getOwlUploadCount() {
        return this.owlUploadCount;
    }

    public void setOwlUploadCount(String owlUploadCount) {
        this.owlUploadCount = owlUploadCount;
    }

    public String getOwlEP() {
        return this.owlEP;
    }

    public void setOwlEP(String owlEP) {
        this.owlEP = owlEP;
    }
}
