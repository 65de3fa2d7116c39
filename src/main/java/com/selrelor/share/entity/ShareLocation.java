/*
 * Mutable holder for a longitude and latitude pair, kept as unvalidated strings.
 */
package com.selrelor.share.entity;

/**
 * 分享的坐标位置
 * 
 */
public class ShareLocation {

    public String longitude;
    public String latitude;

    public ShareLocation(String longitude, String latitude) {
        super();
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Leaves both fields null until assigned directly.
     */
    public ShareLocation() {
        super();
    }
}
