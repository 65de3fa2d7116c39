/*
 * Groups the brand, category and function lists used as goods filters. Each list stays null until
 * its setter runs, and the getters return the stored list itself.
 */
package com.jm.android.selrelor.pojo;

import java.util.List;

public class GoodsFilterData {
	private List<GoodsBrands> brands = null;
	private List<GoodsCategories> categories = null;
	private List<GoodsFunctions> functions = null;

	public List<GoodsBrands> getBrands() {
		return brands;
	}

	public void setBrands(List<GoodsBrands> brands) {
		this.brands = brands;
	}

	public List<GoodsCategories> getCategories() {
		return categories;
	}

	public void setCategories(List<GoodsCategories> categories) {
		this.categories = categories;
	}

	public List<GoodsFunctions> getFunctions() {
		return functions;
	}

	public void setFunctions(List<GoodsFunctions> functions) {
		this.functions = functions;
	}
}
