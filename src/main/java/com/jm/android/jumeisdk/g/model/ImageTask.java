/*
 * Carries one image job's data, path and request config from Dispatcher to the listener.
 */
package com.jm.android.jumeisdk.g.model;

import com.jm.android.jumeisdk.http.JsonData;
import com.jm.android.jumeisdk.network.RequestConfig;

public class ImageTask {
	public JsonData image;
	public String path;
	public RequestConfig config;
}
