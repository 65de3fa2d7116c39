package com.jm.android.selrelor.response;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderInfo2;
import unnamed.PayParams;

public class ActiveListResponseData extends ResponseData {

	/**
	 * One list instance for the whole lifetime. Setters refill it in place.
	 */
	private List activeDeals = new ArrayList();
	
	/**
	 * Copies the entries, so the caller's list can change afterwards. A null list throws.
	 */
	public ActiveListResponseData(List list, OrderInfo2 activePageInfo){
		activeDeals.clear();
		activeDeals.addAll(list);
		
		this.activePageInfo = activePageInfo;
		
		
	}

	public ActiveListResponseData() {
	}
	
	private OrderInfo2  activePageInfo;
	
	private PayParams   mallPageInfo;
	
	/**
	 * Returns the internal list itself, so edits here change this response.
	 */
	public List getActiveDeals() {
		return activeDeals;
	}

	public OrderInfo2  getActivePageInfo() {
		return activePageInfo;
	}

	/**
	 * Only the setter fills this. Both constructors leave it null.
	 */
	public PayParams getMallPageInfo() {
		return mallPageInfo;
	}

	public void setActiveDeals(List list) {
		activeDeals.clear();
		activeDeals.addAll(list);
	}

	public void setActivePageInfo(OrderInfo2  activePageInfo) {
		this.activePageInfo = activePageInfo;
	}

	public void setMallPageInfo(PayParams mallPageInfo) {
		this.mallPageInfo = mallPageInfo;
	}	
}
