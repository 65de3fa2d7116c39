/*
 * Reply of ChatImApi.queryIsClose, with every flag held as a string.
 */
package com.jm.android.jmchat.bean.response;

import com.jm.android.jumeisdk.entity.BaseRsp;

public class ChatIMIscloseRsp extends BaseRsp {

    public String isclose;
    public String isblack;
    public String message;
    public String enablePush;// 是否开启收到消息提醒，默认"1"
    /**
     * Starting at "1" keeps push reminders on when the JSON omits enablePush.
     */
    public ChatIMIscloseRsp() {
    	enablePush = "1";
	}
}
