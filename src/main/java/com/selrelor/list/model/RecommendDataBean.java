/*
 * Serializable recommendation list together with the position where it is shown, each entry
 * carrying an id, a name and a type code.
 */
package com.selrelor.list.model;

import java.io.Serializable;
import java.util.List;

public class RecommendDataBean implements Serializable {
	/**
	 * Fixed at 1 here and in the nested bean.
	 */
	private static final long serialVersionUID = 1L;
	public int position;

	public List<RecommendBean> recommendList;
	public static class RecommendBean implements Serializable {

		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String type;//1-品牌商品2-商品品牌3-极速退款商品
	}
}
