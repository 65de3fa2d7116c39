/*
 * Response bean that adds four notification switch settings, all kept as strings, to the BaseRsp
 * fields.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class GetPushSwitchRsp extends BaseRsp {
    //点赞提醒
    public String praise_switch;

    //直播开播提醒
    public String live_switch;

    //新动态提醒
    public String follow_switch;

    //评论微聊
    public String comment_switch;

}
