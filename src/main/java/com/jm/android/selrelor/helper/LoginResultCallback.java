/*
 * Wraps the listener given to LoginSession.checkLogin for the wished-activities request. It first
 * updates LoginSession's shared static state, then forwards the same call to the wrapped listener
 * if that is non-null, so the listener already sees the new state. Success marks the session
 * logged in for the uid captured when the request started; failure and error only clear loggedIn,
 * leaving currentUid unchanged.
 */
package com.jm.android.selrelor.helper;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

final class LoginResultCallback extends JMNewDefaultRequestListener {
	final JMNewDefaultRequestListener delegate;
	final String uid;

	LoginResultCallback(final Context context, final JMNewDefaultRequestListener callback,
			final String uid) {
		super(context);
		this.delegate = callback;
		this.uid = uid;
	}

	@Override
	public void onExError(final JMNewError e) {
		LoginSession.loggedIn = false;
		if (this.delegate != null) {
			this.delegate.onExError(e);
		}
	}

	@Override
	public void onExSuccess(final RequestResult result) {
		LoginSession.loggedIn = true;
		LoginSession.currentUid = this.uid;
		if (this.delegate != null) {
			this.delegate.onExSuccess(result);
		}
	}

	@Override
	public void onExFailed(final RequestResult result) {
		LoginSession.loggedIn = false;
		if (this.delegate != null) {
			this.delegate.onExFailed(result);
		}
	}
}
