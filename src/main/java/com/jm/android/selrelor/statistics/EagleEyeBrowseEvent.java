/*
 * Serializable holder of three page strings, all empty by default, with no behavior of its own.
 */
package com.jm.android.selrelor.statistics;

import java.io.Serializable;

public class EagleEyeBrowseEvent implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String page = "";
	public String pageAttri = "";
	public String fromPageAttri = "";
	public EagleEyeBrowseEvent(){
		
	}

}
