/*
 * Handles an incoming frame. When its type is NotifyMsgCount and a body is present, it decodes the
 * body as a NotifyMsgCount message, keeps it for toString, and broadcasts a "message_pull" intent
 * through the application context; frames of any other type are only logged.
 */
package com.selrelor.notify;

import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.jm.android.selrelor.tools.LogUtil;
import com.jm.android.selrelor.SelreLorApplication;
import com.selrelor.Notify;

public class MsgPbParser implements PbParser {
	Notify.NotifyMsgCount mData;
	@Override
	public void onParse(short type, byte[] data) {
		LogUtil.log(RequestThread.TAG, "type:"+type);
		if (type == ProtocolType.NotifyMsgCount && data != null) {
			try {
				mData = Notify.NotifyMsgCount.parseFrom(data);
				if (mData != null) {
					LogUtil.log(RequestThread.TAG, "Notify.NotifyMsgCount"+mData.toString());
					Intent intent = new Intent();
					intent.setAction("message_pull");
					SelreLorApplication.appContext.sendBroadcast(intent);
				} else {
					LogUtil.log(RequestThread.TAG, "PbPaser failed, type:" + type);
				}
			} catch (InvalidProtocolBufferException e) {
				LogUtil.log(RequestThread.TAG, "InvalidProtocolBufferException:" + e.toString());
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public String toString() {
		return mData == null ? "[null]":mData.toString();
	}

}
