package com.selrelor.list.active.model;

import java.util.List;

/**
 * Hot window module: an image with clickable areas, and the ids of the areas sold out.
 */
public class HotContent extends ModelContent {
    private int width;
    private int height;
    private String image_url;
    private int bottom_margin;
    private List<HotArea> hotAreas;
    private List<String> soldoutIdList;
    private boolean loadSoldoutFlag;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getBottom_margin() {
        return bottom_margin;
    }

    public void setBottom_margin(int bottom_margin) {
        this.bottom_margin = bottom_margin;
    }

    public List<HotArea> getHotAreas() {
        return hotAreas;
    }

    public void setHotAreas(List<HotArea> hotAreas) {
        this.hotAreas = hotAreas;
    }

    public List<String> getSoldoutIdList() {
        return soldoutIdList;
    }

    public void setSoldoutIdList(List<String> soldoutIdList) {
        this.soldoutIdList = soldoutIdList;
    }

    public boolean isLoadSoldoutFlag() {
        return loadSoldoutFlag;
    }

    public void setLoadSoldoutFlag(boolean loadSoldoutFlag) {
        this.loadSoldoutFlag = loadSoldoutFlag;
    }
}
