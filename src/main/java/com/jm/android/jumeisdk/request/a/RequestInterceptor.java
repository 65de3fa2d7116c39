/*
 * Global hook on request outcomes; a true return from handleFailure or handleError keeps the
 * request's own listener from being called.
 */
package com.jm.android.jumeisdk.request.a;

import com.jm.android.jumeisdk.request.JMError;
import com.jm.android.jumeisdk.request.model.RequestResult;

public interface RequestInterceptor {
	public void onGlobalSuccess(RequestResult rRet);
	public boolean handleFailure(JMError jmError);
	public boolean handleError(JMError jmError);
	
}
