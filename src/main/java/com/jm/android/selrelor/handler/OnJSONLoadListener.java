/*
 * Callbacks for a JSON load: two success forms, one per parser type, an informational message, and
 * a failure with its text.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

public abstract interface OnJSONLoadListener {
	public abstract void onLoadSuccess(JsonParser result);

	public abstract void onLoadSuccess(BaseJsonData result);

	public abstract void onLoadMessage(String msg);

	public abstract void onLoadFailed(String msg);
}
