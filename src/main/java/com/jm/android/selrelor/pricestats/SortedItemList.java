/*
 * Keeps RankedItem entries in insertion-sorted order.
 */
package com.jm.android.selrelor.pricestats;

import java.util.ArrayList;

/**
 *
 * 按比较结果有序插入商品
 *
 */
public class SortedItemList {

	private ArrayList<RankedItem> items = new ArrayList<RankedItem>();

	public void addSorted(RankedItem item){
		int size = items.size();
		if(items.size() != 0){
			for(int i =0; i < size; i ++){
				// The new item goes before the first element for which compare returns -1; if none
				// does, it is appended.
				if(items.get(i).compare(items.get(i), item) == -1){
					items.add(i, item);
					return;
				}
			}
			items.add(item);
		}else{
			items.add(item);
		}
	}
	public ArrayList<RankedItem> getItems(){
		return items;
	}
}
