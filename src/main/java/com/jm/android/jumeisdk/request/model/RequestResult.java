/*
 * Success payload: the originating params, the parsed response and the server message.
 */
package com.jm.android.jumeisdk.request.model;

import com.jm.android.jumeisdk.request.JsonParser;
import com.jm.android.jumeisdk.request.RequestParams;

public class RequestResult {
	public RequestParams params;
	public JsonParser responseData;
	public String message;
}
