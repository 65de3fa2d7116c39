/*
 * Plain holder for a display name and its sort letters. Both are read and written only through
 * getters and setters whose names drop the dis_ prefix.
 */
package com.selrelor.list.listhome.model;

public class SortModel {

	private String dis_name; //显示的数据
	private String dis_sortLetters;  //显示数据拼音的首字母
	
	public String getName() {
		return dis_name;
	}
	public void setName(String name) {
		this.dis_name = name;
	}
	public String getSortLetters() {
		return dis_sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.dis_sortLetters = sortLetters;
	}

}
