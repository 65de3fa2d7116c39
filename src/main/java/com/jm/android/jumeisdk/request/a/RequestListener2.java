package com.jm.android.jumeisdk.request.a;

import com.jm.android.jumeisdk.request.JMError;
import com.jm.android.jumeisdk.request.model.RequestResult;

/**
 * RequestTaskRunner calls onFailure for network errors and onError for conversion errors.
 */
public interface RequestListener2 {
	/**
	 * 成功
	 * @param params
	 */
	public void onSuccess(RequestResult params);
	/**
	 * 失败
	 * @param params
	 */
	public void onFailure(JMError params);
	/**
	 * 错误
	 * @param params
	 */
	public void onError(JMError params);
}
