/*
 * Bean for one calendar reminder, filled through JSONField key mappings. It holds shared fields
 * (id, type, timeline, start, end and day-end times, button type) and two nested beans,
 * ActivityDetailBean and DealDetailBean, for activity and deal details. The String constants list
 * reminder type and button values.
 */
package com.selrelor.usercenter.component.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CalendarReminderItem {

    public static final String REMINDER_TYPE_ACTIVITY = "activity";

    public static final String REMINDER_TYPE_DEAL = "deal";

    /**
     * Button constants are plain Strings, so checks against them need equals, not ==.
     */
    public static final String BUTTON_CANCEL_ALARM = "cancel_alarm";

    public static final String BUTTON_SHOW_ALARM = "show_alarm";

    public static final String BUTTON_ON_SALE = "on_sale";

    public static final String BUTTON_OUT_OF_DURATION = "out_of_duration";

    public static final String BUTTON_SALE_OUT = "sale_out";

    @JSONField(name = "activity_detail")
    public ActivityDetailBean activityDetail;

    @JSONField(name = "deal_detail")
    public DealDetailBean dealDetail;

    /**
     * start_time and end_time are stored as long numbers.
     */
    @JSONField(name = "end_time")
    public long endTime;

    @JSONField(name = "start_time")
    public long startTime;

    /**
     * JSON key today_end_time is stored in calendarEndTime, so the key and field names differ.
     */
    @JSONField(name = "today_end_time")
    public long calendarEndTime;

    @JSONField(name = "id")
    public String id;

    @JSONField(name = "show_button_type")
    public String showButtonType;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "timeline")
    public String timeline;

    /**
     * SOURCE retention keeps this annotation out of compiled classes; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReminderButtonType {}

    public static class ActivityDetailBean {
        @JSONField(name = "activity_id")
        public String activityId;

        @JSONField(name = "activity_image")
        public String activityImage;

        @JSONField(name = "activity_link")
        public String activityLink;

        @JSONField(name = "activity_promotion_word")
        public String activityPromotionWord;

        @JSONField(name = "activity_title")
        public String activityTitle;

        @JSONField(name = "activity_type")
        public String activityType;

        /**
         * is_end is an int flag in both detail beans, not a boolean.
         */
        @JSONField(name = "is_end")
        public int isEnd;

        @JSONField(name = "local_activity_link")
        public String localActivityLink;

        /**
         * wish_number is a String in both beans.
         */
        @JSONField(name = "wish_number")
        public String wishNumber;
    }

    public static class DealDetailBean {
        /**
         * display_price is an int, while selrelor_price and original_price are strings.
         */
        @JSONField(name = "display_price")
        public int displayPrice;

        @JSONField(name = "hash_id")
        public String hashId;

        @JSONField(name = "image")
        public String image;

        /**
         * in_duration is an int flag like is_end.
         */
        @JSONField(name = "in_duration")
        public int inDuration;

        @JSONField(name = "is_end")
        public int isEnd;

        @JSONField(name = "item_link")
        public String itemLink;

        @JSONField(name = "selrelor_price")
        public String selrelorPrice;

        @JSONField(name = "local_item_link")
        public String localItemLink;

        @JSONField(name = "original_price")
        public String originalPrice;

        /**
         * sale_percent is a String too, so numeric use needs parsing first.
         */
        @JSONField(name = "sale_percent")
        public String salePercent;

        @JSONField(name = "title")
        public String title;

        @JSONField(name = "type")
        public String type;

        @JSONField(name = "wish_number")
        public String wishNumber;
    }

}
