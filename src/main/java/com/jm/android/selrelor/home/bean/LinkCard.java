/*
 * Home card that holds a name, a url and an integer mode, which is read only through equality
 * checks against 1, 2 and 4.
 */
package com.jm.android.selrelor.home.bean;

public class LinkCard extends HomeCard {

	private String name;
	/**
	 * Defaults to 0, so no mode check is true until setMode is called.
	 */
	private int mode;
	private String url;

	public String getName() {
		return name;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isModeOne() {
		return 1 == mode;
	}

	public boolean isModeTwo() {
		return 2 == mode;
	}

	public boolean isModeFour() {
		return 4 == mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
