/*
 * Turns each API outcome into an empty message on the activity's handler: 6 on success, 7 on
 * failure, 8 on network error.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Context;

import com.jm.android.selrelor.api.ApiCallback;

class OwnerDataCallback extends ApiCallback
{
	final OwnerDataActivity activity;

	OwnerDataCallback(OwnerDataActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onExFailed(com.jm.android.jumeisdk.net.ApiResponse response)
	{
		// Messages are sent only when isHandlerValid accepts the handler, so a rejected handler
		// means the outcome is silently dropped.
		if (activity.isHandlerValid(activity.handler))
		{
			activity.handler.sendEmptyMessage(7);
		}

	}

	@Override
	public void onExSuccess(com.jm.android.jumeisdk.net.ApiResponse response)
	{
		if (activity.isHandlerValid(activity.handler))
		{
			activity.handler.sendEmptyMessage(6);
		}

	}

	@Override
	public void onExError(com.jm.android.jumeisdk.net.NetworkException e)
	{
		if (activity.isHandlerValid(activity.handler))
		{
			activity.handler.sendEmptyMessage(8);
		}

	}
}
