/*
 * Home card that holds one ActiveDealsEntity, stored and returned by reference with no null
 * checks.
 */
package com.jm.android.selrelor.home.bean;

import com.jm.android.selrelor.pojo.ActiveDealsEntity;

public class DealEntityCard extends HomeCard {

	protected ActiveDealsEntity dealEntity;

	public void setDealEntity(ActiveDealsEntity dealEntity) {
		this.dealEntity = dealEntity;
	}

	public ActiveDealsEntity getDealEntity() {
		return dealEntity;
	}
}
