/*
 * Handles the keyword search for UserListActivity: a SearchUserRsp payload is stored in
 * activity.searchRsp and message 1 is posted, failures and unusable payloads post 2, and an error
 * posts 3. All of this happens only while isHandlerValid accepts the handler.
 */
package com.jm.android.selrelor;

import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.bean.SearchUserRsp;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.http.ApiResponse;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.http.RequestError;

class UserSearchResultCallback extends ApiCallback {
	final UserListActivity activity;

	UserSearchResultCallback(UserListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailed(ApiResponse response) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		if (activity.isHandlerValid(activity.handler)) {
			ApiResponse2 responseData = response.getRequestParams()
					.getDefaultJsonData();
			// If the payload is not a SearchUserRsp, message 2 is posted so the handler still
			// cancels the progress dialog.
			if (responseData instanceof FastJsonCommonHandler) {
				FastJsonCommonHandler jsonCommonHandler = (FastJsonCommonHandler) responseData;
				if (jsonCommonHandler.getData() instanceof SearchUserRsp) {
					// searchRsp is assigned before message 1 is sent so that UserListHandler finds
					// it when it handles the message.
					activity.searchRsp = (SearchUserRsp) jsonCommonHandler
							.getData();
					activity.handler.sendEmptyMessage(1);
					// The return stops the fallback message 2 below from also being sent.
					return;
				}
			}
			activity.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onError(RequestError error) {
		if (activity.isHandlerValid(activity.handler)) {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
