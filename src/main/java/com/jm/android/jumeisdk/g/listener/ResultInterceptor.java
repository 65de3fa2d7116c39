/*
 * Hook Dispatcher consults through its static field. True from an intercept method suppresses the
 * listener callback, while offered image tasks still reach the listener.
 */
package com.jm.android.jumeisdk.g.listener;

import com.jm.android.jumeisdk.network.ResultData;
import com.jm.android.jumeisdk.g.model.ImageTask;

public interface ResultInterceptor {
	/**
	 * 在此过滤逻辑，如果返回true，Listener不回调
	 * 
	 * @param result
	 */
	public boolean interceptSuccess(final ResultData result);

	/**
	 * 在此过滤逻辑，如果返回true，Listener不回调
	 * 
	 * @param result
	 */
	boolean interceptFailure(ResultData result);

	void offerImageTask(ImageTask imageTask);

}
