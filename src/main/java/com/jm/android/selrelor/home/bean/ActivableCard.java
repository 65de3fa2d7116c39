/*
 * Home card that adds an active flag, false until set, and a card kind that starts as null.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.Card;

public class ActivableCard extends HomeCard {

	/**
	 * Starts false; only setActive changes it.
	 */
	protected boolean active = false;

	private Card.CARD_TYPE cardKind = null;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCardKind(Card.CARD_TYPE kind) {
		this.cardKind = kind;
	}

}
