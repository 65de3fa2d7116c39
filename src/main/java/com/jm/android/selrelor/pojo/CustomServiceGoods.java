package com.jm.android.selrelor.pojo;

import java.io.Serializable;

/**
 * 客服商品消息类: the product a customer-service message is about.
 */
public class CustomServiceGoods implements Serializable {
	private String goodsID;
	private String goodsName;
	private String goodsImage;
	private String goodsUrl;

	public String getGoodsID() {
		return goodsID;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}
}
