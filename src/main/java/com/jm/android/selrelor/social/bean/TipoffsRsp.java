/*
 * Holds a response carrying an action, a numeric code, a message and a list of entries, each
 * pairing a des text with an id.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class TipoffsRsp extends BaseRsp
{
	public String action;
	public int code;
	public String message;
	public List<DataBean> data;

	public static class DataBean
	{
		public String des;
		public String id;
	}
}
