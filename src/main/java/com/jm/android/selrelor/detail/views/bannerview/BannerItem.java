package com.jm.android.selrelor.detail.views.bannerview;

/**
 * Data for one banner page. link is passed along with video clicks.
 */
public class BannerItem {
    public int type = 0;            // 0 = picture, 1 = video
    public String url;              // picture url, or video url for a video item
    public String coverUrl;         // cover image of a video item
    public String link;
}
