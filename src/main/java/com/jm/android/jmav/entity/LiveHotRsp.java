package com.jm.android.jmav.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 热门直播
 */
public class LiveHotRsp extends BaseRsp {
}
