package com.jm.android.selrelor.pojo;

/**
 * A category filter option of a special-sale list.
 */
public class GoodsCategories {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
