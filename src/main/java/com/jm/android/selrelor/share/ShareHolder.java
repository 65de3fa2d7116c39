/*
 * A mutable holder of share fields that is passed to the pop-up windows. Its strings default to ""
 * and its resource IDs to -1, so unset text fields are never null.
 */
package com.jm.android.selrelor.share;

import com.jm.android.selrelor.statistics.DefaultEvent;

/**
 * 用于维持分享信息的 Holder 类
 */
public class ShareHolder {

    public String webpageUrl = "";

    public String title = "";

    public String description = "";

    public String imgUrl = "";

    public int imgResID = -1;

    /** 分享到微博的缩略图资源ID */
    public int WBThumbImgResID = -1;

    /** 缩略图网络URL */
    public String mThumbUrl = "";
    /** 缩略图资源ID */
    public int mThumbResId = -1;

    public String shareTo = "";

    public String resultTag = "";

    /** 分享图片的绝对路径 */
    public String absBitmapFilePath = "";

    /** 分享的事件 */
    public DefaultEvent shareEvent = null;

    /** 分享到微信朋友圈时的title */
    public String wxTimelineTitle = "";

    /**
     * Returns the field as is, which is null unless a caller assigned an event.
     */
    public DefaultEvent getShareEvent() {
        return this.shareEvent;
    }
}
