/*
 * An event pairing an isXiDingView flag with a type string, both set at construction.
 */
package com.jm.android.selrelor.home.event;

/**
 * @Description: 列表滑动的时候，判断头部的view的消失及其动画的执行
 */
public class XidingViewEvent {
	public boolean isXiDingView;
	public String type;

	public XidingViewEvent(boolean isXiDingView, String type) {
		this.isXiDingView = isXiDingView;
		this.type = type;
	}
}
