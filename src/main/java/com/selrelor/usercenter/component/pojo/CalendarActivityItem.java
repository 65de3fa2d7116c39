/*
 * Bean for one calendar activity. It has sixteen private String fields, each mapped from a
 * snake_case JSON key by JSONField and each reached through a final getter and setter.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Final class with final accessors, so no subclass can change how fields are read or written.
 */
public final class CalendarActivityItem {
    @JSONField(name = "activity_link")
    private String activityLink;
    @JSONField(name = "brand_id")
    private String brandId;
    /**
     * Key brand_log maps to brandLog, spelled as in the JSON.
     */
    @JSONField(name = "brand_log")
    private String brandLog;
    /**
     * Key category_v3_2 becomes categoryV32, with the underscore between 3 and 2 dropped from the
     * Java name.
     */
    @JSONField(name = "category_v3_2")
    private String categoryV32;
    @JSONField(name = "channel_big_image")
    private String channelBigImage;
    @JSONField(name = "channel_medium_image")
    private String channelMediumImage;
    /**
     * Start and end times stay raw strings with no parsing, unlike the long times in
     * CalendarReminderItem.
     */
    @JSONField(name = "end_time")
    private String endTime;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "sale_promotion_word")
    private String salePromotionWord;
    @JSONField(name = "start_time")
    private String startTime;
    @JSONField(name = "pc_wish_entrance_image")
    private String pcWishEntranceImage;
    /**
     * platform, symbol and type are free strings; no constants in this class limit them.
     */
    @JSONField(name = "platform")
    private String platform;
    @JSONField(name = "symbol")
    private String symbol;
    @JSONField(name = "type")
    private String type;
    /**
     * local_activity_link is kept apart from activity_link, and each has its own getter and
     * setter.
     */
    @JSONField(name = "local_activity_link")
    private String localActivityLink;
    @JSONField(name = "index_main_title")
    private String indexMainTitle;

    /**
     * Getters return the stored reference as is, and setters store any value, null included,
     * without checks.
     */
    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getIndexMainTitle() {
        return this.indexMainTitle;
    }

    public final void setIndexMainTitle(String indexMainTitle) {
        this.indexMainTitle = indexMainTitle;
    }

    public final String getChannelMediumImage() {
        return this.channelMediumImage;
    }

    public final void setChannelMediumImage(String channelMediumImage) {
        this.channelMediumImage = channelMediumImage;
    }

    public final String getChannelBigImage() {
        return this.channelBigImage;
    }

    public final void setChannelBigImage(String channelBigImage) {
        this.channelBigImage = channelBigImage;
    }

    public final String getSalePromotionWord() {
        return this.salePromotionWord;
    }

    public final void setSalePromotionWord(String salePromotionWord) {
        this.salePromotionWord = salePromotionWord;
    }

    public final String getBrandId() {
        return this.brandId;
    }

    public final void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getPlatform() {
        return this.platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getCategoryV32() {
        return this.categoryV32;
    }

    public final void setCategoryV32(String categoryV32) {
        this.categoryV32 = categoryV32;
    }

    public final String getPcWishEntranceImage() {
        return this.pcWishEntranceImage;
    }

    public final void setPcWishEntranceImage(String pcWishEntranceImage) {
        this.pcWishEntranceImage = pcWishEntranceImage;
    }

    public final String getBrandLog() {
        return this.brandLog;
    }

    public final void setBrandLog(String brandLog) {
        this.brandLog = brandLog;
    }

    public final String getActivityLink() {
        return this.activityLink;
    }

    public final void setActivityLink(String activityLink) {
        this.activityLink = activityLink;
    }

    public final String getLocalActivityLink() {
        return this.localActivityLink;
    }

    public final void setLocalActivityLink(String localActivityLink) {
        this.localActivityLink = localActivityLink;
    }
}
