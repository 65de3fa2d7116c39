/*
 * Plain holder for one size option: its sku, name and has_stock text.
 */
package com.jm.android.selrelor.handler;

public class MallProductDetailsHandler$Size {
	public String sku;
	public String name;
	public String has_stock;
}
