package com.selrelor.list.active.model;

/**
 * One clickable area of a hot window image: its place, its link, and for a countdown area its options.
 */
public class HotArea {
    private String areaId;
    private String href;
    private String h5Href;
    private String shape;
    private String hotType;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private int x;
    private int y;
    private int width;
    private int height;
    private CountdownOptions countdownOptions;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getH5Href() {
        return h5Href;
    }

    public void setH5Href(String h5Href) {
        this.h5Href = h5Href;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getHotType() {
        return hotType;
    }

    public void setHotType(String hotType) {
        this.hotType = hotType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public CountdownOptions getCountdownOptions() {
        return countdownOptions;
    }

    public void setCountdownOptions(CountdownOptions countdownOptions) {
        this.countdownOptions = countdownOptions;
    }
}
