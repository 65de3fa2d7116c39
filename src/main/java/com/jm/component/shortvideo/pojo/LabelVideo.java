package com.jm.component.shortvideo.pojo;

/**
 * A VideoDetailList plus the label it belongs to.
 */
public class LabelVideo extends VideoDetailList {
    public VideoDetailLabel label_info;
}
