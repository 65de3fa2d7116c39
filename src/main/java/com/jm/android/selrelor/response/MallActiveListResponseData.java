/*
 * Response holder for a list of active mall products and their page info, added to the shared
 * result and error fields.
 */
package com.jm.android.selrelor.response;

import java.util.ArrayList;
import java.util.List;

import unnamed.PayParams;

public class MallActiveListResponseData extends ResponseData {
	
	/**
	 * This list is never replaced, only cleared and refilled, so the list from the getter stays
	 * live across setActiveProducts calls, and a null argument throws a NullPointerException.
	 */
	private List activeProducts = new ArrayList();
	
	public MallActiveListResponseData(List list, PayParams mallPageInfo){
		activeProducts.clear();
		activeProducts.addAll(list);
		this.mallPageInfo = mallPageInfo;
		
	}
	
	public MallActiveListResponseData() {
	}

	private PayParams   mallPageInfo;
	
	public List getActiveProducts() {
		return activeProducts;
	}


	public PayParams getMallPageInfo() {
		return mallPageInfo;
	}


	public void setActiveProducts(List list) {
		activeProducts.clear();
		activeProducts.addAll(list);
	}


	public void setMallPageInfo(PayParams mallPageInfo) {
		this.mallPageInfo = mallPageInfo;
	}
}
