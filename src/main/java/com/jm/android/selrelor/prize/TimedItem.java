/*
 * Row model for a timed item, made up mostly of strings, that can be ranked by whether it has
 * ended, has not started or is running. getTimeStatus derives that state from three numeric time
 * strings. compareTimeStatus and compare turn the state into the ordering that SortedItemList
 * uses.
 */
package com.jm.android.selrelor.prize;

import android.util.Log;

import com.jm.android.selrelor.handler.RowItem;

import java.util.Comparator;

public class TimedItem extends RowItem implements Comparator{
	public String remark;
	public String itemId;
	public String itemName;
	public String imageUrl;
	public String detailUrl;
	public String tag;
	public String shopId;
	public String shopName;
	public String price;
	public String originalPrice;
	public String coupon;
	public String sales;
	public String startTime;
	public String endTime;
	public String currentTime;
	public String count;
	public String location;
	public String subTag;
	public String status;
	public String subtitle2;
	public String extraInfo;
	public String description;
	public String category;
	public String rating;
	public String brand;
	public String notice;
	public String extra;
	public String sortKey;
	public boolean selected = false;
	
	public TimedItem(){
		super();
		mType = ItemType.desire;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be TimedItem instances, otherwise the cast throws
		// ClassCastException.
		return compareTimeStatus((TimedItem) lhs, (TimedItem) rhs);
	}
	
	/** 根据时间状态比较两个对象，返回 1:lhs>rhs;-1:lhs<rhs;0:lhs==rhs */
	public int compareTimeStatus(TimedItem lhs,TimedItem rhs){
		// Uses only the two arguments, not this object, and recomputes both statuses on every
		// call.
		if(lhs.getTimeStatus() > rhs.getTimeStatus())
			return 1;
		else if(lhs.getTimeStatus() < rhs.getTimeStatus())
			return -1;
		else
			return 0;
	}
	
	/** 根据服务器返回的时间数据，判断当前时间节点的状态，并返回状态值：1:已结束；2:未开始；3:进行中 */
	public int getTimeStatus(){
		long start = 0;    // 开始时间
		long end = 0;      // 结束时间
		long cur = 0;      // 当前时间
		// A value that fails to parse, including null, is logged. Fields parsed before it keep
		// their values and the rest stay 0.
		try {
			start = Long.valueOf(this.startTime);
			end = Long.valueOf(this.endTime);
			cur = Long.valueOf(this.currentTime);
		} catch (NumberFormatException e) {
			Log.e("SelreLorErrorLog", "服务器给的时间格式错误，startTime=" + this.startTime + 
					";endTime=" + this.endTime + ";currenTime=" + this.currentTime);
		}
		// Both bounds count as running: with start=100 and end=200, cur=100 or cur=200 gives 3,
		// cur=99 gives 2 and cur=201 gives 1.
		if(cur<start)
			return 2;
		else if(cur>end)
			return 1;
		else
			return 3;
	}
}
