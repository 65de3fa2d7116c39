/*
 * Handles the reply to the anchor-info request that VideoConnectUiCreator.refreshData starts.
 * Errors and failures are only logged. On success, response data that is an AnchorInfoRsp goes to
 * the creator's open connect window, if there is one, and is always stored in
 * VideoMemberRegistry.otherMemberInfo.
 */
package com.jm.android.jmav.bottombar;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.AnchorInfoRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class MemberInfoCallback2 extends RspRequestListener {
	final VideoConnectUiCreator owner;

	MemberInfoCallback2(VideoConnectUiCreator this$0) {
		this.owner = this$0;
	}

	@Override
	public void onError(JMNewError e) {
		Logger.getInstance().log(
				"getMemberInfo",
				new StringBuilder("onError").append(e.getJMErrorMessage())
						.toString());
	}

	@Override
	public void onFailed(RequestResult result) {
		super.onFailed(result);
		Logger.getInstance().log(
				"getMemberInfo",
				new StringBuilder("onFailed")
						.append(result.getRequestParams().getDefaultJsonData().getMessage())
						.toString());
	}

	@Override
	public void onSuccess(RequestResult result) {
		super.onSuccess(result);
		BaseJsonData rsp = result.getRequestParams().getDefaultJsonData();
		Object data;
		// Any other response type is ignored without logging, so neither the window nor the
		// registry changes.
		if ((rsp instanceof FastJsonCommonHandler)) {
			FastJsonCommonHandler hand = (FastJsonCommonHandler) rsp;
			data = hand.getData();
			if ((data instanceof AnchorInfoRsp)) {
				AnchorInfoRsp mInfo = (AnchorInfoRsp) data;
				// closeUi sets connectLayout to null, so a reply that arrives after the window is
				// closed skips the view update.
				if (this.owner.connectLayout != null) {
					this.owner.connectLayout.setAnchorInfo(mInfo);
				}
				// Runs whether or not a window is open, so the registry still gets the server data
				// after closeUi.
				VideoMemberRegistry.otherMemberInfo
						.initFromServer(mInfo);
			}
		}
	}
}
