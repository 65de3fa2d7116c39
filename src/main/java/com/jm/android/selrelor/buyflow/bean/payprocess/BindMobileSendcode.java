/*
 * Maps the reply to a send-code request: message and status land in data_message and data_result,
 * and left_time becomes the int data_left_time.
 */
package com.jm.android.selrelor.buyflow.bean.payprocess;

import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.entity.BaseRsp;

public class BindMobileSendcode extends BaseRsp {
	
	@JSONField(name = "message")
	public String data_message;
	
	@JSONField(name = "status")
	public String data_result;
	
	@JSONField(name = "left_time")
	public int data_left_time;
}
