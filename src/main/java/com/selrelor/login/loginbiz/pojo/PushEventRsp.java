/*
 * Push event response that adds a message and a long time value to BaseRsp.
 */
package com.selrelor.login.loginbiz.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class PushEventRsp extends BaseRsp {

    public String msg;
    public long time;
}
