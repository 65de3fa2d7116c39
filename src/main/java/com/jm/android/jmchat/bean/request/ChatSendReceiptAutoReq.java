package com.jm.android.jmchat.bean.request;

import com.jm.android.jumeisdk.entity.BaseReq;

/**
 * 发送消息回执
 */
public class ChatSendReceiptAutoReq extends BaseReq{
	/**
	 * 私信发送者imid
	 */
	public String fromAccount;
}
