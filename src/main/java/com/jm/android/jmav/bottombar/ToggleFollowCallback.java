/*
 * Handles the reply to a follow toggle sent from an AnchorCard. Errors and failures show the
 * message as a toast. On success, and only while the card's isAttention is false, the
 * FollowResponse goes to followCallback together with VideoMemberRegistry.peerMemberInfo. Every
 * path ends in owner.refreshData(), so the card reloads its state after each outcome.
 */
package com.jm.android.jmav.bottombar;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.jumeisdk.Logger;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

class ToggleFollowCallback extends RspRequestListener {
	final AnchorCard owner;

	ToggleFollowCallback(AnchorCard this$0) {
		this.owner = this$0;
	}

	@Override
	public void onError(JMNewError e) {
		Logger.getInstance().log("toggleFollow",
				new StringBuilder("onError").append(e.getJMErrorMessage())
						.toString());
		// The 0 passed to showToast goes unchanged to the activity's toast helper.
		this.owner.activity.showToast(e.getJMErrorMessage(), 0);
		this.owner.refreshData();
	}

	@Override
	public void onFailed(RequestResult result) {
		super.onFailed(result);
		Logger.getInstance().log(
				"toggleFollow",
				new StringBuilder("onFailed")
						.append(result.getRequestParams().getDefaultJsonData().getMessage())
						.toString());
		this.owner.activity.showToast(result.getRequestParams().getDefaultJsonData().getMessage(), 0);
		this.owner.refreshData();
	}

	@Override
	public void onSuccess(RequestResult result) {
		super.onSuccess(result);
		// When isAttention is true, the callback is skipped and control falls through to the final
		// refreshData.
		if (!this.owner.isAttention) {
			BaseJsonData rsp = result.getRequestParams().getDefaultJsonData();
			// If the response is not the expected handler or data type, the callback is skipped
			// and the card refreshes before returning.
			if (!(rsp instanceof FastJsonCommonHandler)) {
				this.owner.refreshData();
				return;
			}
			FastJsonCommonHandler hand = (FastJsonCommonHandler) rsp;
			if (!(hand.getData() instanceof FollowResponse)) {
				this.owner.refreshData();
				return;
			}
			FollowResponse data = (FollowResponse) hand.getData();
			if (this.owner.followCallback != null) {
				// A null or empty hots list, or a null first entry, sends an empty string instead
				// of a hot value. For example, hots = [null] takes the else branch.
				if ((data.hots != null) && !data.hots.isEmpty() && (data.hots.get(0) != null))
                    this.owner.followCallback
                            .onFollowChanged(
                                    data.hots.get(0).hot, VideoMemberRegistry.peerMemberInfo);
				else
					this.owner.followCallback.onFollowChanged("",
                            VideoMemberRegistry.peerMemberInfo);
			}
		}

        // Reached when isAttention is true or after the callback has run.
        this.owner.refreshData();
	}
}
