/*
 * Request listener whose success, failure and error callbacks all do nothing;
 * LoginSession.unbindAccount passes it, so the delete request's outcome is dropped.
 */
package com.jm.android.selrelor.helper;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

final class DefaultCallback extends JMNewDefaultRequestListener {

	DefaultCallback(final Context context) {
		super(context);
	}

	@Override
	public void onExError(final JMNewError e) {
	}

	@Override
	public void onExSuccess(final RequestResult result) {
	}

	@Override
	public void onExFailed(final RequestResult result) {
	}

}
