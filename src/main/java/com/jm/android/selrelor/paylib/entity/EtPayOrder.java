/*
 * Response entity for a pay order, with a status code, message and three URLs.
 */
package com.jm.android.selrelor.paylib.entity;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class EtPayOrder extends BaseRsp {
    public int code;
    public String msg;
    public String index_url;
    public String jump_url;
    public String order_url;
}
