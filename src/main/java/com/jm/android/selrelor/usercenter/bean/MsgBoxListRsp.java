/*
 * Adds nothing to MessageTypeListResp and gives that response type a name in this package.
 */
package com.jm.android.selrelor.usercenter.bean;

import com.selrelor.usercenter.component.pojo.MessageTypeListResp;

public class MsgBoxListRsp extends MessageTypeListResp {
}
