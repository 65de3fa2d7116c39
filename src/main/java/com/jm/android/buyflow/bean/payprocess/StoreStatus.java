/*
 * Store status response holding status, message, description, favourite count and left button
 * text, all as strings.
 */
package com.jm.android.buyflow.bean.payprocess;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class StoreStatus extends BaseRsp{
    public String button_text_left;
    public String desc;
    public String fav_count;
    public String msg;
    public String status;
}
