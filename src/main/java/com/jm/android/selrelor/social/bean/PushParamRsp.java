/*
 * Response carrying a notify channel and a notify API server value.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class PushParamRsp extends BaseRsp {
    public String notify_channel;
    public String notify_api_server;
}
