package com.jm.android.eagleeye.db.model;

import com.jm.android.eagleeye.db.annotation.Column;
import com.jm.android.eagleeye.db.annotation.PrimaryKey;
import com.jm.android.eagleeye.db.annotation.Table;

/**
 * 事件埋点数据对象
 */
@Table(name = "event")
public class EventRecord {

    @PrimaryKey(autoIncrement = true)
    @Column(name = "_id")
    private int rowId;

    @Column(name = "eventId")
    public String eventId;

    @Column(name = "eventTime")
    public String eventTime;

    /**
     * 事件所在的页面
     */
    @Column(name = "eventPage")
    public String eventPage;

    @Column(name = "eventAttribute")
    public String eventAttribute;

    @Column(name = "pageAttribute")
    public String pageAttribute;


    /**
     * No setter exists, so the row id changes only through a cursor read.
     */
    public int getRowId() {
        return rowId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventPage() {
        return eventPage;
    }

    public String getEventAttribute() {
        return eventAttribute;
    }

    public String getPageAttribute() {
        return pageAttribute;
    }
}
