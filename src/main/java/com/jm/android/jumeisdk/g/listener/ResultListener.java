package com.jm.android.jumeisdk.g.listener;

import com.jm.android.jumeisdk.network.ResultData;
import com.jm.android.jumeisdk.g.model.ImageTask;

/**
 * 请求结果回调
 */
public interface ResultListener {

	/**
	 * request成功
	 * 
	 * @param resultData
	 *            返回的信息
	 */
	public void onSuccess(final ResultData resultData);

	/**
	 * request图片成功
	 * 
	 * @param imageTask
	 */
	public void onImageTask(final ImageTask imageTask);

	/**
	 * request失败
	 * 
	 * @param resultData
	 *            返回的错误信息
	 * 
	 */
	public void onFailure(final ResultData resultData);

}
