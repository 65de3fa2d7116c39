/*
 * Keeps TimedItem objects ordered by time status, highest first.
 */
package com.jm.android.selrelor.prize;

import java.util.ArrayList;

public class SortedItemList {
	private ArrayList<TimedItem> items = new ArrayList<TimedItem>();

	public void insertSorted(TimedItem newItem){
		int length = items.size();
		if(items.size()==0)
			items.add(newItem);
		else{
			for (int i=0;i<length;i++) {
				TimedItem item = items.get(i);
				// newItem goes before the first item with a lower status; for example, statuses
				// [3,1] plus a 2 give [3,2,1]. Equal statuses keep arrival order. Status is
				// evaluated only at insert time.
				if(item.compareTimeStatus(item, newItem)==-1){
					items.add(i,newItem);
					return;
				}
			}
			items.add(newItem);
		}
	}
	
	public ArrayList<TimedItem> getItems() {
		return items;
	}
}
