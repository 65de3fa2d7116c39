/*
 * Holds a text, two button labels and a string flag, all null until set.
 */
package com.jm.android.jmav.core.im.msg;

import com.jm.android.jmim.msg.base.IM;

public class IMSystemMsg extends IM{
	/**
	 * 文本框内容
	 */
	public String content;
	/**
	 * 取消按钮内容
	 */
	public String allow;
	/**
	 * 确定按钮内容
	 */
	public String refuse;
	/**
	 * 是否是跑马灯：1表示是，0表示否
	 */
	public String isBarrage;
}
