/*
 * Receives a request's outcome: failure, success, or a thrown exception.
 */
package com.jm.android.selrelor.response;

public interface RequestCallBack {

	public void onFail(ResponseData responseData);

	public void onSuccess(ResponseData responseData);

	public void onException(Exception exception);

}
