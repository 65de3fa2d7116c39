/*
 * Carries the follow, comment, praise and live push switch values, each as a String.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class GetPushSwitchRsp extends BaseRsp {

    public String follow_switch;
    public String comment_switch;
    public String praise_switch;
    public String live_switch;


}
