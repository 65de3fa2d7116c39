package com.jm.android.selrelor;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.http.ApiResponse2;

/**
 * The answer to the mother-and-baby setting: once saved, the custom layer counts as shown, so the
 * dialog is not offered again.
 */
class ExtraSettingCallback implements ApiRequest.ApiWithParamListener {
	final SpecialTimeSaleActivity activity;
	final Context context;

	ExtraSettingCallback(SpecialTimeSaleActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(ApiResponse2 response) {
		AdClosedRecord.getInstance(context).setExtraContentShown(true);
	}
}
