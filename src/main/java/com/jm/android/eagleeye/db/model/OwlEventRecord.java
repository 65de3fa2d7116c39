package com.jm.android.eagleeye.db.model;

import com.jm.android.eagleeye.db.annotation.Column;
import com.jm.android.eagleeye.db.annotation.PrimaryKey;
import com.jm.android.eagleeye.db.annotation.Table;

/**
 * owl事件类
 */
@Table(name = "owlEvent")
public class OwlEventRecord {

    /**
     * Entity for the "owlEvent" table used by the reflective DAOs, with string fields for every
     * column except the auto-increment rowId, which SQLite assigns and the DAOs fill from _id on
     * read.
     */
    @PrimaryKey(autoIncrement = true)
    @Column(name = "_id")
    private int rowId;

    @Column(name = "owlId")
    public String owlId;

    @Column(name = "owlExtra")
    public String owlExtra;

    @Column(name = "owlTime")
    public String owlTime;

    @Column(name = "owlUploadCount")
    public String owlUploadCount;

    @Column(name = "owlEP")
    public String owlEP;


    public int getRowId() {
        return rowId;
    }

    /**
     * Insert and update skip this key's column, but CrudDao.update reads rowId through getIdValue
     * to build its _id match, so the value set here picks the row updated.
     */
    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public String getOwlId() {
        return owlId;
    }

    public void setOwlId(String owlId) {
        this.owlId = owlId;
    }

    public String getOwlExtra() {
        return owlExtra;
    }

    public void setOwlExtra(String owlExtra) {
        this.owlExtra = owlExtra;
    }

    public String getOwlTime() {
        return owlTime;
    }

    public void setOwlTime(String owlTime) {
        this.owlTime = owlTime;
    }

    public String getOwlUploadCount() {
        return owlUploadCount;
    }

    /**
     * Stored and read back as text, like every column but the row id.
     */
    public void setOwlUploadCount(String owlUploadCount) {
        this.owlUploadCount = owlUploadCount;
    }

    public String getOwlEP() {
        return owlEP;
    }

    public void setOwlEP(String owlEP) {
        this.owlEP = owlEP;
    }


}
