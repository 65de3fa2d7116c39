/*
 * Response holder adding a raw list of group items to the shared result and error fields; the list
 * is kept by reference.
 */
package com.jm.android.selrelor.response;

import java.util.List;

public class ActiveGroupItemResponseData extends ResponseData{
	private List groupItems;

	
	public ActiveGroupItemResponseData(List groupItems){
		this.groupItems = groupItems;
	}
	public ActiveGroupItemResponseData(){
		
	}
	public List getGroupItems() {
		return groupItems;
	}

	public void setGroupItems(List groupItems) {
		this.groupItems = groupItems;
	}
}
