/*
 * Holds one product entry as public string fields; Serializable with a fixed serialVersionUID so
 * stored instances stay compatible as the class changes.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class HistoryBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String hash_id;
	public String product_name;
	public String img;
	public String category;
	public String product_id;
	public String buyer_number;
	public String discount;
	public String discounted_price;
	public String status;
	public String rating;

}
