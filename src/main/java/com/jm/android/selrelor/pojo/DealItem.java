/*
 * Filter option with a checked flag; equality compares only the inherited id.
 */
package com.jm.android.selrelor.pojo;

public class DealItem extends FilterOption {
	public boolean checked;
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof DealItem) {
			return id.equals( ((DealItem) obj).id);
		}

		return false;
	}
}
