/*
 * Serializable fans ranking page: totals and a haveNext flag kept as strings, plus ranked FansItem
 * entries whose fields all default to empty strings.
 */
package com.jm.android.selrelor.social.bean;

import java.io.Serializable;
import java.util.List;

public class SocialUserFansRankInfo implements Serializable {
	public String totalRecord = "";
	public String totalMoney = "";
	public String haveNext = "";
	public List<FansItem> list;

	public static class FansItem implements Serializable {
		public String uid = "";
		public String avatar = "";
		public String nickName = "";
		public String money = "";
		public String no = "";
	}
}
