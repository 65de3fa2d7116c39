/*
 * Keeps a list of search keywords, most recent first, that round-trips through one string.
 * toString writes each keyword followed by '#'. The constructor splits on '#', keeps the text
 * before any "__" in each piece and skips pieces whose first part is empty. A keyword that
 * contains '#' or "__" therefore does not survive the round trip intact.
 */
package com.selrelor.list.listhome.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchWordHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	public ArrayList<String> keyword = new ArrayList<String>();
	
	/**
	 * Example: "shoe__x#bag#" yields [shoe, bag]; the trailing '#' adds no empty entry because
	 * split drops trailing empty strings.
	 */
	public SearchWordHistory(String spData){
		if (!TextUtils.isEmpty(spData)) {
			String[] items = spData.split("#");
			for (String string : items) {
				String[] data = string.split("__");
				if(data.length == 0 || TextUtils.isEmpty(data[0]))
					continue;
				keyword.add(data[0]);
			}
		}
	}
	
	/**
	 * Moves an existing keyword to the front instead of duplicating it: adding bag to [shoe, bag]
	 * gives [bag, shoe]. The list has no length limit.
	 */
	public void addKeyword(String value) {
		if (keyword.contains(value)) {
			removeKeyword(value);
		}
		keyword.add(0,value);
	}
	
	/**
	 * Removes the first equal entry; a value not in the list changes nothing.
	 */
	public void removeKeyword(String value) {
		int index = keyword.indexOf(value);
		keyword.remove(value);
	}
	
	public void removeAllHistory() {
		keyword.clear();
	}

	@Override
	public String toString() {
		String str;
		if (keyword.isEmpty()) {
			str = "";
		} else {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < keyword.size(); i++) {
				builder.append(keyword.get(i)).append("#");
			}
			str = builder.toString();
		}
		return str;
	}
}
