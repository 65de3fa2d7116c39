/*
 * Response holder adding one product info object, which starts null until set.
 */
package com.jm.android.selrelor.response;

import unnamed.ProductInfo;

public class ProductResponseData extends ResponseData {
	
	private ProductInfo product;
	
	public ProductInfo getProduct() {
		return product;
	}

	public void setProduct(ProductInfo product) {
		this.product = product;
	}

	public ProductResponseData(){}

}
