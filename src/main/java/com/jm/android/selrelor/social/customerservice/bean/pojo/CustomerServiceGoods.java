package com.jm.android.selrelor.social.customerservice.bean.pojo;

import java.io.Serializable;

/**
 * A product picked to send into the customer-service chat; it comes back in the "goods" entry of
 * the picker's "goodsBundle" and becomes the goods extension of the message.
 */
public class CustomerServiceGoods implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goodsID;
	private String goodsImage;
	private String goodsName;
	private String goodsUrl;
	private String goodsInfo;
	private String goodsPrice;

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getGoodsImage() {
		return goodsImage;
	}

	public void setGoodsImage(String goodsImage) {
		this.goodsImage = goodsImage;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getGoodsInfo() {
		return goodsInfo;
	}

	public void setGoodsInfo(String goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
}
