package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ReminderOrderResp extends BaseRsp{
    /***
     * type:  alert 弹出提示框， refresh , 刷新页面 empty 清空tab 什么都不做
     *
     */
    public String type;
    /**
     * type is a plain string. Values other than the ones listed above are not rejected here.
     */
    public String value;
    public String right_button_text;
    public String right_button_url;
}
