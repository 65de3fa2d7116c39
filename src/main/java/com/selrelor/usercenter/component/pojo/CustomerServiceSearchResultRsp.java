/*
 * Search response holding a list of entries, each with id, title and content text.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.entity.BaseRsp;

import java.util.List;

public class CustomerServiceSearchResultRsp extends BaseRsp {
	
	public List<ListBean> list;

	public static class ListBean {
		public String id;
		public String title;
		public String content;
	}
}
