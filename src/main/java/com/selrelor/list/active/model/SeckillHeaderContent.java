/*
 * Flash-sale header data for today and tomorrow, with the selected day held as "today" or
 * "tomorrow".
 */
package com.selrelor.list.active.model;

public class SeckillHeaderContent {
    public int today_sec;
    public int tomorrow_sec;
    public String today_pre;
    public String tomorrow_pre;
    /**
     * Seconds since the epoch, taken when the object is constructed and narrowed to int.
     */
    public int createTime = (int) (System.currentTimeMillis() / 1000);
    public String selectType = "today";// today | tomorrow
}
