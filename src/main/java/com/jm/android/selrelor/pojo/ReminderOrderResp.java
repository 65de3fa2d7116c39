package com.jm.android.selrelor.pojo;

/**
 *@类描述：一般提醒Resp
 * 跨component引入pojo
 */

public class ReminderOrderResp extends com.selrelor.usercenter.component.pojo.ReminderOrderResp{
}
