package com.jm.android.selrelor.helper;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

/**
 * Undoes bindAccount's local store. On failure it clears the like stored under userId and
 * sessionId and forwards the failure. bindAccount passes wish as userId and like as sessionId.
 * Success is ignored; errors are handled like failures.
 */
final class LogoutCallback extends JMNewDefaultRequestListener {
	final Context context;
	final String userId;
	final String sessionId;
	final JMNewDefaultRequestListener delegate;

	LogoutCallback(final Context appContext, final Context context,
			final String userId, final String sessionId,
			final JMNewDefaultRequestListener delegate) {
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
		SelreLorPreference.getInstance(this.context).clearActiveLike(this.userId,
				this.sessionId);
		if (this.delegate != null) {
			this.delegate.onExFailed(result);
		}
	}

	@Override
	public void onExError(final JMNewError e) {
		SelreLorPreference.getInstance(this.context).clearActiveLike(this.userId,
				this.sessionId);
		if (this.delegate != null) {
			this.delegate.onExError(e);
		}
	}
}
