/*
 * Serializable holder for one review image's large and small URL strings.
 */
package com.jm.android.selrelor.detail.product.bean;

import java.io.Serializable;

public class NewCommmentImageUrl implements Serializable {

	public String large_img;

	public String small_img;
	
}
