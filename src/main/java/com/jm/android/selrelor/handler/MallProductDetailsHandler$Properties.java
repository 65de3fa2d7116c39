/*
 * Plain holder for one name and value pair of a product property.
 */
package com.jm.android.selrelor.handler;

public class MallProductDetailsHandler$Properties {
	public String name;
	public String value;
}
