package com.jm.android.jumeisdk.request.task;

/**
 * 请求任务的描述方法
 *
 */
public interface RequestTask {
	/**
	 * 是否可以取消的标志
	 * @return 是否可以取消的标志
	 */
	public boolean isCancelable();
	/**
	 * 等级
	 * @return 等级
	 */
	public RequestOrder getOrder();
	/**
	 * 执行
	 */
	public void execute();
	/**
	 * 获取时间，比较优先级的时候用到
	 */
	public long getTime2();
}
