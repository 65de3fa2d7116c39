/*
 * Data for one label placed on a blog picture: its position, a type, and optional label, product,
 * brand, country, address, currency and price text. copy fills a label from another field by
 * field, equals compares the same kind of data, and isNoEdit reports whether the user-facing
 * details are still blank. String fields start as empty strings so equals can call equals on them
 * directly.
 */
package com.jm.android.selrelor.social.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BlogLabel implements Serializable {

	public float x;
	public float y;

	public float left;
	public float top;
	/**
	 * Stays -1 until a type is assigned.
	 */
	public int type = -1;

	public int layout = Integer.MAX_VALUE;

	public String label_id = "";
	public String label_name = "";
	
	public String real_product_id = "";
	public String product_id = "";
	public String product_name = "";
	
	public String real_brand_id = "";
	public String brand_id = "";
	public String brand_name = "";
	
	public String country_id = "";
	public String country_name = "";
	public String address = "";
	
	public String currency_id = "";
	public String currency_name = "";
	public String price = "";

	/** The picked product's image and real price (product search to publish screen). */
	public String image = "";
	public String realPrice = "";
	
	public BlogLabel() {

	}

	/**
	 * Overwrites this label's position, layout, type, coordinates and text fields from the
	 * argument and returns this, so a fresh label can be filled in one call as new
	 * BlogLabel().copy(src). Null strings become empty strings, which keeps the non-null rule that
	 * equals depends on.
	 */
	public BlogLabel copy(BlogLabel label) {
		left = label.left;
		top = label.top;
		layout = label.layout;

		product_id = label.product_id == null ? "" : label.product_id;
		product_name = label.product_name == null ? "" : label.product_name;

		country_id = label.country_id == null ? "" : label.country_id;
		country_name = label.country_name == null ? "" : label.country_name;

		type = label.type;
		
		price = label.price == null ? "" : label.price;
		image = label.image == null ? "" : label.image;
		realPrice = label.realPrice == null ? "" : label.realPrice;

		address = label.address == null ? "" : label.address;
		
		currency_id = label.currency_id == null ? "" : label.currency_id;
		currency_name = label.currency_name == null ? "" : label.currency_name;
		brand_id = label.brand_id == null ? "" : label.brand_id;
		brand_name = label.brand_name == null ? "" : label.brand_name;

		label_id = label.label_id == null ? "" : label.label_id;
		label_name = label.label_name == null ? "" : label.label_name;

		x = label.x;
		y = label.y;

		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (o instanceof BlogLabel) {
            BlogLabel other = (BlogLabel) o;
			// Floats are compared with == and strings by content; image and realPrice take no part
			// in the comparison.
			return  other.left == left &&
					other.top == top &&

					other.label_id.equals(label_id) && 
					other.label_name.equals(label_name) && 

					other.brand_id.equals(brand_id) && 
					other.brand_name.equals(brand_name) && 

					other.product_id.equals(product_id) && 
					other.product_name.equals(product_name) && 
					
					other.currency_id.equals(currency_id) &&
					other.currency_name.equals(currency_name) &&

					other.price.equals(price) && 

					other.country_id.equals(country_id) && 
					other.country_name.equals(country_name) && 
					
					
					other.address.equals(address) && 
					other.x == x &&
					other.y == y  &&

					other.type == type
					;
		} 
		return false;
	}

	/**
	 * True only when brand, product, currency, country, address and price are all null or empty;
	 * label id, name, type and position are not checked.
	 */
	public boolean isNoEdit() {
		return TextUtils.isEmpty(brand_id) && TextUtils.isEmpty(brand_name) &&
			   TextUtils.isEmpty(product_id) && TextUtils.isEmpty(product_name) &&
			   TextUtils.isEmpty(currency_id) && TextUtils.isEmpty(currency_name) &&
			   TextUtils.isEmpty(country_id) && TextUtils.isEmpty(country_name) &&
			   TextUtils.isEmpty(address) && TextUtils.isEmpty(price);
	}
}
