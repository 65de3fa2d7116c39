/*
 * Response holder for an active deals list, its page info and a mall page info, added to the
 * shared result and error fields. The mall page info can only be set through its setter.
 */
package com.jm.android.selrelor.response;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrderFormInfo;
import unnamed.PayParams;

public class ActiveListResponseData extends ResponseData {

	/**
	 * Created once and refilled through clear and addAll, so callers that hold the list from the
	 * getter see later replacements.
	 */
	private List activeDeals = new ArrayList();
	
	public ActiveListResponseData(List list, OrderFormInfo activePageInfo){
		activeDeals.clear();
		// The elements are copied into the own list, and a null argument throws a
		// NullPointerException.
		activeDeals.addAll(list);
		
		this.activePageInfo = activePageInfo;
		
		
	}

	public ActiveListResponseData() {
	}
	
	private OrderFormInfo  activePageInfo;
	
	private PayParams   mallPageInfo;
	
	public List getActiveDeals() {
		return activeDeals;
	}

	public OrderFormInfo  getActivePageInfo() {
		return activePageInfo;
	}

	public PayParams getMallPageInfo() {
		return mallPageInfo;
	}

	public void setActiveDeals(List list) {
		activeDeals.clear();
		activeDeals.addAll(list);
	}

	public void setActivePageInfo(OrderFormInfo  activePageInfo) {
		this.activePageInfo = activePageInfo;
	}

	public void setMallPageInfo(PayParams mallPageInfo) {
		this.mallPageInfo = mallPageInfo;
	}	
}
