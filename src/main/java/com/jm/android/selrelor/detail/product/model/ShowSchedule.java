/*
 * Describes a display schedule: whether it is shown, its interval, and the ActionRecord entries to
 * show, all read from JSON by fastjson.
 */
package com.jm.android.selrelor.detail.product.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 展示的排期
 */

public class ShowSchedule implements Serializable{
    /**
     * The is_show flag stays a raw String, so callers compare its text themselves.
     */
    @JSONField(name = "is_show")
    public String showEnabled;
    @JSONField(name = "interval")
    public String interval;

    public List<ActionRecord> actions = new ArrayList<>();
}
