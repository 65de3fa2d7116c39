/*
 * Handles the recommended-users request for UserListActivity: a recognized payload is stored in
 * activity.recommendRsp and message 4 is posted, failure posts 5 and error posts 6, all only while
 * isHandlerValid accepts the handler. UserListHandler reads recommendRsp when message 4 arrives.
 */
package com.jm.android.selrelor;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.RecommendUserRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class RecommendUserCallback extends ApiCallback {
	final UserListActivity activity;

	RecommendUserCallback(UserListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailed(ApiResponse response) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(5);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		if (activity.isHandlerValid(activity.handler)) {
			ApiResponse2 responseData = response.getRequestParams()
					.getDefaultJsonData();
			// Only a FastJsonCommonHandler that wraps a RecommendUserRsp is accepted; any other
			// payload posts no message at all.
			if (responseData instanceof FastJsonCommonHandler) {
				FastJsonCommonHandler jsonCommonHandler = (FastJsonCommonHandler) responseData;
				if (jsonCommonHandler.getData() instanceof RecommendUserRsp) {
					activity.recommendRsp = (RecommendUserRsp) jsonCommonHandler
							.getData();
					activity.handler.sendEmptyMessage(4);
				}
			}
		}
	}

	@Override
	public void onError(RequestError error) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(6);
		}
	}
}
