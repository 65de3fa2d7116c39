/*
 * Plain holder for one product group with its prices and a list of sizes.
 */
package com.jm.android.selrelor.handler;

import java.util.List;

public class MallProductDetailsHandler$Groups {
	public String product_id;
	public String product_name;
	public String mall_price;
	public String market_price;
	public List size;
}
