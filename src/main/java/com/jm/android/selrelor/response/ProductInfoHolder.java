/*
 * Wraps a single ProductInfo2; unlike the response classes, it does not extend BaseResponse.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.pojo.ProductInfo2;

public class ProductInfoHolder
{
	private ProductInfo2 productInfo; 

	public ProductInfo2 getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo2 product) {
		this.productInfo = product;
	}
}
