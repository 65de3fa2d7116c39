/*
 * Serializable set of public fields for a list tracking event. position starts at -1 and pageSign
 * at 0. Some strings start empty and the rest start null.
 */
package com.selrelor.list.statistics;

import java.io.Serializable;

public class ListEyeEvent implements Serializable {

	public int pageSign = 0;

	public int position = -1;

	public String keyWord = "";

	public String sort = "";
	

	public String id;
	public String ea;
	public String fp;
	public String pa;
	public String p;
	public String fpa;
	public String functionId = "";
	public String sellType = "";
	public String sellLabel = "";
	public String store_id;
	public String searchVersion = "";
}
