package com.jm.android.selrelor.helper;

import android.content.Context;

import com.jm.android.selrelor.api2.BaseCallback;
import com.jm.android.jumeisdk.SelrelorPreference;
import com.jm.android.jumeisdk.http.HttpException;
import com.jm.android.jumeisdk.http.RequestResult;

/**
 * Undoes bindAccount's local store. On failure it clears the like stored under userId and
 * sessionId and forwards the failure. bindAccount passes wish as userId and like as sessionId.
 * Success and errors are ignored.
 */
final class LogoutCallback extends BaseCallback {
	final Context context;
	final String userId;
	final String sessionId;
	final BaseCallback delegate;

	LogoutCallback(final Context appContext, final Context context,
			final String userId, final String sessionId,
			final BaseCallback delegate) {
		super(appContext);
		this.context = context;
		this.userId = userId;
		this.sessionId = sessionId;
		this.delegate = delegate;
	}

	@Override
	public void onExSuccess(final RequestResult result) {
	}

	@Override
	public void onExFailed(final RequestResult result) {
		SelrelorPreference.getInstance(this.context).clearActiveLike(this.userId,
				this.sessionId);
		if (this.delegate != null) {
			this.delegate.onExFailed(result);
		}
	}

	@Override
	public void onExError(final HttpException e) {
	}
}
