/*
 * Handles the server reply to LiveEntrance.requestSchema. When the first record is usable, it
 * overwrites the owner's hostId, roomId and imId, clears extraInfo, and runs checkEnterable then
 * joinRoom. An error, a failure, an unexpected payload type, an empty list, missing fields and any
 * exception during parsing all end in the same toast.
 */
package com.jm.android.jmav.entrance;

import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jmav.entity.LiveSelrelorMallParamRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.SdkLogger;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.List;

class SchemaHandler extends RspRequestListener {

	final LiveEntrance owner;

	SchemaHandler(LiveEntrance owner) {
		this.owner = owner;
	}

	@Override
	public void onError(JMNewError exception) {
		SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onError");
		Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailed(RequestResult requestResult) {
		super.onFailed(requestResult);
		SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onFailed");
		Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(RequestResult result) {
		super.onSuccess(result);
		BaseJsonData response = result.getRequestParams().getDefaultJsonData();
		// The toast is the same on every failure path, so the log suffixes 1 to 4 tell the paths
		// apart.
		if (!(response instanceof FastJsonCommonHandler)) {
			SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onSuccess:1");
			Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
		} else {
			List datas = ((FastJsonCommonHandler) response).getDatas();
			if (datas != null && !datas.isEmpty()) {
				try {
					// Only the first record is read. A wrong element type or a non-numeric roomId
					// throws and is caught below as case 4.
					LiveSelrelorMallParamRsp rsp = (LiveSelrelorMallParamRsp) datas.get(0);
					int roomId = Integer.valueOf(rsp.roomId);
					// All three values are required; a roomId of 0, or an empty imId or uid,
					// rejects the reply with case 3.
					if (roomId != 0 && !TextUtils.isEmpty(rsp.imId) && !TextUtils.isEmpty(rsp.uid)) {
						owner.hostId = rsp.uid;
						owner.roomId = roomId;
						owner.imId = rsp.imId;
						// Cleared so that joinRoom sets JavRoom.pullUrl to an empty string rather
						// than a value left from an earlier entry.
						owner.extraInfo = "";
						if (owner.checkEnterable()) {
							owner.joinRoom();
						}
					} else {
						SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onSuccess:3");
						Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onSuccess:4");
					Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				SdkLogger.getInstance().log("JavCore.LiveEntrance", "requestSchemaData onSuccess:2");
				Toast.makeText(owner.context, "进入房间失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
