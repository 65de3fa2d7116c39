/*
 * Mutable holder of a wish flag, a start-location array and a second flag; both flags start false.
 */
package com.jm.android.selrelor.pojo;

/**
 * 收藏的东西的位置
 * 
 */
public class ImageViewWishAndLocationHolder {
	public boolean isWishDeal = false;;
	public Integer[] startLocation;
	public boolean noFlag = false;
}
