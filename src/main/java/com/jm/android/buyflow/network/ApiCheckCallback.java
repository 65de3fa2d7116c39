/*
 * Hooks for validating a typed response, deciding whether a request may start, and showing or
 * hiding progress.
 */
package com.jm.android.buyflow.network;

import com.jm.android.buyflow.bean.ApiResponseData;

public interface ApiCheckCallback<T extends ApiResponseData> {
	/**
	 * 校验返回结果
	 */
	public boolean validate(T data);

	/**
	 * 检查是否可以请求
	 */
	public boolean canRequest();

	/**
	 * 显示progress
	 */
	public void showProgress();

	/**
	 * 隐藏progress
	 */
	public void hideProgress();
}
