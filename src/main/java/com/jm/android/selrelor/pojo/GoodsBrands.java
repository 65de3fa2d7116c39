package com.jm.android.selrelor.pojo;

/**
 * A brand filter option of a special-sale list: id, name and its index letter.
 */
public class GoodsBrands {
	private String id;
	private String name;
	private String index;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIndex(String index) {
		this.index = index;
	}
}
