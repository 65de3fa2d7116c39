/*
 * Groups a list of CartProduct under one deliverGoodsFactory value. Both fields stay null until
 * their setters are called.
 */
package com.jm.android.selrelor.pojo;

import java.util.List;

public class CartOrderInfo {
	
	private String deliverGoodsFactory;
	
	private List<CartProduct> proudcts;

	public String getDeliverGoodsFactory() {
		return deliverGoodsFactory;
	}

	public void setDeliverGoodsFactory(String deliverGoodsFactory) {
		this.deliverGoodsFactory = deliverGoodsFactory;
	}

	public List<CartProduct> getProudcts() {
		return proudcts;
	}

	public void setProudcts(List<CartProduct> proudcts) {
		this.proudcts = proudcts;
	}

}
