/*
 * Request body of six strings for a live room: title, cover, topic, city, coordinates and SDK
 * type.
 */
package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseReqBody;

/**
 * 创建直播间
 */
public class JKLiveCreateReq extends BaseReqBody{
    public String title;        //直播间标题
    public String cover;    //直播间封面图
    public String topic;         //话题
    public String city;
    public String coordinates;      //坐标
    public String sdkType;
}
