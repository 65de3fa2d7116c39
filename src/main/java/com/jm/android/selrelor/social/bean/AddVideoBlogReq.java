/*
 * Request body for publishing a video post: video address, main picture, description, product ids
 * and label name.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 发布视频
 */
public class AddVideoBlogReq extends BaseReqBody {
    public String video_url;
    public String major_pic;
    public String description;
    public String product_ids;
    public String label_name;
}
