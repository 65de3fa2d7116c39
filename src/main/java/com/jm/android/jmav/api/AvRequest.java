/*
 * An ApiRequest that passes its arguments through unchanged and turns caching on by returning true
 * from isCacheEnabled.
 */
package com.jm.android.jmav.api;

import android.content.Context;

import com.jm.android.jumeisdk.network.request.ApiRequest;

import java.util.Map;

final class AvRequest extends ApiRequest {

	AvRequest(Context context, String host, String path, Map params, int method) {
		super(context, host, path, params, method);
	}

	@Override
	public boolean isCacheEnabled() {
		return true;
	}
}
