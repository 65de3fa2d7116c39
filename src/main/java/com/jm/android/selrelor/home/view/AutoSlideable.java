/*
 * Declares the start and stop pair for views that advance their content automatically.
 */
package com.jm.android.selrelor.home.view;

public interface AutoSlideable {
	/**
	 * 启动自动轮播
	 */
	public void start();

	/**
	 * 停止自动轮播
	 */
	public void stop();
}
