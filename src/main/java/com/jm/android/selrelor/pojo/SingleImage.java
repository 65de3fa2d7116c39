/*
 * Serializable set of one image's strings at five widths, with getImage choosing the one that fits
 * the screen width from DensityUtils.
 */
package com.jm.android.selrelor.pojo;

import com.jm.android.selrelor.tools.DensityUtils;

import java.io.Serializable;

public class SingleImage implements Serializable{
	private static final long serialVersionUID = 1L;
	private String image240;
	private String image320;
	private String image480;
	private String image640;
	private String image720;

	/**
	 * Each branch takes the first size at or above the screen width: a width of 360 picks
	 * image480, and anything over 720 still gets image720. No other size is tried if the chosen
	 * one was never set.
	 */
	public String getImage(){
		int width = DensityUtils.getScreenWidth();
		String image = null;
		if(width <= 240) {
			image = image240;
		} else if (width <= 320) {
			image = image320;
		} else if (width <= 480) {
			image = image480;
		} else if (width <= 640) {
			image = image640;
		} else if (width <= 720) {
			image = image720;
		} else {
			image = image720;
		}
		
		return image;
	}

	public void setImage240(String image240) {
		this.image240 = image240;
	}

	public void setImage320(String image320) {
		this.image320 = image320;
	}

	public void setImage480(String image480) {
		this.image480 = image480;
	}

	public void setImage640(String image640) {
		this.image640 = image640;
	}

	public void setImage720(String image720) {
		this.image720 = image720;
	}
}
