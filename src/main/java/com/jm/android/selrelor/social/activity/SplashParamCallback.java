/*
 * Receives the parameter request result for AvSplashActivity, copying roomId, imId and uid from
 * the parsed list into it and calling onParamLoaded; errors, failures and missing or unusable data
 * call onParamLoadFailed instead.
 */
package com.jm.android.selrelor.social.activity;

import android.text.TextUtils;

import com.jm.android.jmav.Entity.LiveSelrelorMallParamRsp;
import com.jm.android.jmav.response.ParsedRsp;
import com.jm.android.jumeisdk.net.ApiResponse;
import com.jm.android.jumeisdk.net.BaseHandler;
import com.jm.android.jumeisdk.net.NetworkException;
import com.jm.android.jumeisdk.net.ResponseCallback;

import java.util.List;

class SplashParamCallback implements ResponseCallback
{
	final AvSplashActivity activity;

	SplashParamCallback(AvSplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(NetworkException e)
	{
		activity.onParamLoadFailed();
	}

	@Override
	public void onFailed(ApiResponse r)
	{
		activity.onParamLoadFailed();
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		BaseHandler handler = response.getRequest().getHandler();
		// The parsed result lives on the request's handler; any other handler type counts as
		// failure.
		if (!(handler instanceof ParsedRsp))
		{
			activity.onParamLoadFailed();
			return;
		}
		List<LiveSelrelorMallParamRsp> list = ((ParsedRsp) handler).getDataList();
		if ((list == null) || (list.isEmpty()))
		{
			activity.onParamLoadFailed();
			return;
		}
		try
		{
			// Items lacking any of the three fields are skipped; each valid item overwrites the
			// previous, so the last one wins.
			for (LiveSelrelorMallParamRsp item : list)
			{
				if (TextUtils.isEmpty(item.roomId) || TextUtils.isEmpty(item.uid) || TextUtils.isEmpty(item.imId))
					continue;
				// A roomId that is not an integer throws here and is caught below as a failure.
				activity.roomId = Integer.valueOf(item.roomId);
				activity.imId = item.imId;
				activity.uid = item.uid;
			}
			if ((activity.roomId == 0) || (TextUtils.isEmpty(activity.imId)) || (TextUtils.isEmpty(activity.uid)))
			{
				activity.onParamLoadFailed();
				return;
			}
		}
		catch (Exception e)
		{
			activity.onParamLoadFailed();
			return;
		}
		activity.onParamLoaded();
	}

}
