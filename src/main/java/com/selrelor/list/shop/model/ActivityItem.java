package com.selrelor.list.shop.model;

/**
 * Service落地页的活动Item
 *
 */
public class ActivityItem {

    /**
     * Every field is a String, including this flag and both times. Callers parse is_start,
     * start_time and end_time themselves before comparing them.
     */
    private String is_start;

    private String tag_name;

    private String title;

    private String url;

    private String imgUrl;

    /**
     * Unset fields stay null, so any getter here may return null.
     */
    private String end_time;

    private String start_time;

    /**
     * The background colour is kept as text, and its format is not checked here.
     */
    private String tag_bg_color;

    /**
     * brandUrlImg is a separate field from imgUrl. Setting one does not fill the other.
     */
    private String brandUrlImg;


    /**
     * @return The brandUrlImg
     */
    public String getBrandUrlImg() {
        return brandUrlImg;
    }

    /**
     * @param brandUrlImg The brandUrlImg
     */
    public void setBrandUrlImg(String brandUrlImg) {
        this.brandUrlImg= brandUrlImg;
    }

    /**
     * @return The end_time
     */
    public String getEnd_time() {
        return end_time;
    }

    /**
     * @param end_time The end_time
     */
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * @return The imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * @param imgUrl The imgUrl
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * @return The is_start
     */
    public String getIs_start() {
        return is_start;
    }

    /**
     * @param is_start The is_start
     */
    public void setIs_start(String is_start) {
        this.is_start = is_start;
    }

    /**
     * @return The start_time
     */
    public String getStart_time() {
        return start_time;
    }

    /**
     * @param start_time The start_time
     */
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * @return The tag_bg_color
     */
    public String getTag_bg_color() {
        return tag_bg_color;
    }

    /**
     * @param tag_bg_color The tag_bg_color
     */
    public void setTag_bg_color(String tag_bg_color) {
        this.tag_bg_color = tag_bg_color;
    }

    /**
     * @return The tag_name
     */
    public String getTag_name() {
        return tag_name;
    }

    /**
     * @param tag_name The tag_name
     */
    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url The url
     */
    public void setUrl(String url) {
        this.url = url;
    }


}
