/*
 * Plain data holder for one row of the event table in eagleeye.db, which EventHandler passes to
 * the owlEventDao. Each Column value names the column its field fills.
 */
package com.jm.android.session.db.entity;

import com.jm.android.session.db.annotation.Column;
import com.jm.android.session.db.annotation.PrimaryKey;
import com.jm.android.session.db.annotation.Table;

@Table(value = "event")
public class EventRecord {
    /**
     * Readable only through the getter; the table assigns _id through its autoincrement key.
     */
    @PrimaryKey(autoIncrement = true)
    @Column(value = "_id")
    private int id;

    @Column(value = "eventId")
    public String eventId;

    @Column(value = "eventPage")
    public String eventPage;

    /**
     * Time is kept as text to match the varchar eventTime column.
     */
    @Column(value = "eventTime")
    public String eventTime;

    /**
     * eventAttribute and pageAttribute are the two varchar(150) columns; the other text columns
     * are varchar(50).
     */
    @Column(value = "eventAttribute")
    public String eventAttribute;

    @Column(value = "pageAttribute")
    public String pageAttribute;

    public int getId() {
        return this.id;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventPage() {
        return this.eventPage;
    }

    public void setEventPage(String eventPage) {
        this.eventPage = eventPage;
    }

    public String getEventAttribute() {
        return this.eventAttribute;
    }

    public void setEventAttribute(String eventAttribute) {
        this.eventAttribute = eventAttribute;
    }

    public String getPageAttribute() {
        return this.pageAttribute;
    }

    public void setPageAttribute(String pageAttribute) {
        this.pageAttribute = pageAttribute;
    }
}
