/*
 * Invoice kinds keyed by text code. getInvoiceByText builds its map on first use, so "Person"
 * gives PERSON, null gives NONE through HashMap's null key, and unknown text gives null.
 */
package com.jm.android.selrelor.pojo;

import java.util.HashMap;
import java.util.Map;

public enum Invoice {
	/**个人*/
	PERSON("Person"),
	/**单位*/
	UNIT("UNIT"),
	/**NO Invoice*/
	NONE(null)
	;

	
	private String mInvoice;
	
	private Invoice() {}
	
	private Invoice(String invoice) {mInvoice = invoice;}
	
	public String getText(){return mInvoice;}
	
	private static Map<String, Invoice> mText2VauleMap = new HashMap<String, Invoice>();
    public static Invoice getInvoiceByText(String text){
    	if(mText2VauleMap.isEmpty()){
    		for(Invoice invoice : Invoice.values()){
    			mText2VauleMap.put(invoice.getText(),invoice);
    		}
    	}
    	return mText2VauleMap.get(text);
    }
}
