/*
 * Serializable set of three strings for one gallery image, one for each size. The field names
 * encode the dimensions, from 75x100 up to 750x1000.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class GalleryImage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Any size that is never set reads as null.
	 */
	private String size_75_100;
	private String size_375_500;
	private String size_750_1000;

	public String getSize_75_100() {
		return size_75_100;
	}

	public void setSize_75_100(String size_75_100) {
		this.size_75_100 = size_75_100;
	}

	public String getSize_375_500() {
		return size_375_500;
	}

	public void setSize_375_500(String size_375_500) {
		this.size_375_500 = size_375_500;
	}

	public String getSize_750_1000() {
		return size_750_1000;
	}

	public void setSize_750_1000(String size_750_1000) {
		this.size_750_1000 = size_750_1000;
	}
}
