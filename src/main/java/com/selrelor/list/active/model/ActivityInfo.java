/*
 * Holder for an activity's info. It combines public fields (login flag, colours, receive time,
 * background colour) with private fields behind getters and setters: times, title, label, link,
 * wish state, share list and anchor window config.
 */
package com.selrelor.list.active.model;

import com.selrelor.share.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description：活动框部分的brief（简单）material(材料),moudle(模块)
 */

public class ActivityInfo {

    /**
     * Held as a String, not a boolean.
     */
    public String need_login;
    public String btn_color;
    public String shelf_title_color;
    /**
     * A plain public field with no setter.
     */
    public long receiveDataTime;//接收到数据的时间
    private LocationWindowConfig locationWindowConfig;
    /**
     * Starts empty, but setShareList replaces the reference and can set it to null.
     */
    private List<ShareInfo> shareList = new ArrayList<>();
    private int is_wish;
    private String activity_id;
    /**
     * end_time, preheating_time and start_time are longs, while serverTimestamp is kept as a
     * String.
     */
    private long end_time;
    private int is_native_special;//原生专场 1:显示 其他不显示
    private String label;
    private String link;//要跳转的地址
    private long preheating_time;
    private long start_time;
    private String title;
    private String serverTimestamp;
    public String bg_color;


    public LocationWindowConfig getLocationWindowConfig() {
        return locationWindowConfig;
    }

    public void setLocationWindowConfig(LocationWindowConfig locationWindowConfig) {
        this.locationWindowConfig = locationWindowConfig;
    }

    public String getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(String serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public int getIs_wish() {
        return is_wish;
    }

    public void setIs_wish(int is_wish) {
        this.is_wish = is_wish;
    }

    public List<ShareInfo> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareInfo> shareList) {
        this.shareList = shareList;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getIs_native_special() {
        return is_native_special;
    }

    public void setIs_native_special(int is_native_special) {
        this.is_native_special = is_native_special;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getPreheating_time() {
        return preheating_time;
    }

    public void setPreheating_time(long preheating_time) {
        this.preheating_time = preheating_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getter and setter use camel case, while the field is activity_id.
     */
    public String getActivityId() {
        return activity_id;
    }

    /**
     * Unlike the other setters, it returns this so calls can be chained.
     */
    public ActivityInfo setActivityId(String activity_id){
        this.activity_id = activity_id;
        return this;
    }

}
