/*
 * Base for modules that process a request code and a JSON payload with a context. Subclasses
 * implement process and use the listener and handler fields.
 */
package com.gardatec.android.oneclickpay.open.core;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseModule {
	protected ModuleListener listener;
	protected ModuleHandler handler;

	public abstract void process(Context context, int requestCode, JSONObject jsonObject);

	public void setListener(ModuleListener listener) {
		this.listener = listener;
	}

}
