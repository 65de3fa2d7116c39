/*
 * Publish result fields. show_id starts empty and copper starts at 0 when absent. user_info
 * arrives as a raw string, while weibo_async_info is a VideoSyncInfo object.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.annotation.JMIMG;
import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 发布图文贴成功后的返回内容.
 */
public class SocialPublishRsp extends BaseRsp {


    public String show_id = ""; // 帖子的id
    @JMIMG
    public String img_url; // 帖图
    public int copper = 0; // 获得的铜板数.
    public String product_url; // 橱窗商品地址.
    public String user_info;  // 成功发帖后的用户信息.

    public VideoSyncInfo weibo_async_info; // 视频投稿json
    public String snaps_switch;
}
