/*
 * Holder for a list of JumpableImage ads. The no-argument constructor leaves the list null until
 * setAdbertisments is called.
 */
package com.jm.android.selrelor.pojo;

import java.util.List;

public class AdvertisementsObject {
	private List<JumpableImage> adbertisments;

	public AdvertisementsObject(List<JumpableImage> adbertisments) {
		super();
		this.adbertisments = adbertisments;
	}

	public AdvertisementsObject() {
	}

	public List<JumpableImage> getAdbertisments() {
		return adbertisments;
	}

	public void setAdbertisments(List<JumpableImage> adbertisments) {
		this.adbertisments = adbertisments;
	}

}
