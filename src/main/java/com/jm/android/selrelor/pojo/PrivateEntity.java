/*
 * Holds one timed-sale period as plain string fields: start, end, early access and preheat times,
 * plus the activity's name, links, code, preheat image and id.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 限时抢购时间段临时数据存储类。
 */
public class PrivateEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String start_time;
    public String end_time;
    public String early_access_time;
    public String preheat_start_time;
    public String preheat_end_time;

    // 存放活动名称
    public String activity_name;
    // 活动URL
    public String activity_url;
    public String code;
    // 存放活动预热图片url
    public String activity_pre_url;
    // 活动id
    public String activity_id;
}
