/*
 * Bundles a user's details with praise and follow times and a follow flag, and renders all four as
 * one string.
 */
package com.jm.android.selrelor.social.bean;

public class UserInfoPack {
	public String praise_time; // 用户点赞时间
	public String attenttion_time;// 用户关注时间
	public String is_attention = "0";
	/**
	 * Starts as a new object, so toString and callers get userInfo without a null check.
	 */
	public UserInfo userInfo = new UserInfo();

	@Override
	public String toString() {
		return "UserInfoPack{" +
				"praise_time='" + praise_time + '\'' +
				", attenttion_time='" + attenttion_time + '\'' +
				", is_attention='" + is_attention + '\'' +
				", userInfo=" + userInfo +
				'}';
	}
}
