/*
 * Carries a slogan plus a start time, an end time and a delay in milliseconds.
 */
package com.jm.android.buyflow.bean;

public class PostDelay {

    public String slogan ;
    public long start_time;//开始时间
    public long end_time;//结束时间
    public long delay_msec;//延时毫秒数
}
