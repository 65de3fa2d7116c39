package com.jm.component.shortvideo.pojo;

/**
 * A VideoDetailList plus the location it belongs to.
 */
public class LabelLocationVideo extends VideoDetailList {
    public VideoLocationDetailLabel location_info;
}
