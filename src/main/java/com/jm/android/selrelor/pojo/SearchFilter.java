/*
 * Serializable, public-field description of one search filter with its list of Option choices.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;
import java.util.List;

public class SearchFilter implements Serializable {

	public String title;
	public String type;
	public String field;
	public List<Option> options;

}
