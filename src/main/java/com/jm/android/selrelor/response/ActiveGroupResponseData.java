/*
 * Response holder adding a raw list of groups to the shared result and error fields; the list is
 * kept by reference.
 */
package com.jm.android.selrelor.response;

import java.util.List;

public class ActiveGroupResponseData extends ResponseData{
	private List groups;
	
	public ActiveGroupResponseData(List groups){
		
		this.groups = groups;
	}
	
	public ActiveGroupResponseData(){
		
	}

	public List getGroups() {
		return groups;
	}

	public void setGroups(List groups) {
		this.groups = groups;
	}
	
	
}
