/*
 * Defines integer source codes 101 to 117 that tag where a statistics event came from. It also has
 * three entry points that take a StatisticsParams and switch on its source. Each switch has only a
 * default branch, so every source value leads to no action, and a null argument is skipped.
 */
package com.selrelor.list.statistics;

public class ActiveStatisticsTool {

	// 点击排序来源
	public static final int SOURCE_SORT_BTN_POS1 = 101;
	public static final int SOURCE_SORT_BTN_POS2 = 102;
	// 点击筛选来源
	public static final int SOURCE_FILTER_BTN_POS1 = 103;
	// 双击商品右下角来源
	public static final int SOURCE_DOUBLE_ITEM_CLICK_POS1 = 104;
	// 点击活动规则来源
	public static final int SOURCE_RULES_CLICK_POS1 = 105;
	// 点击单品来源
	public static final int SOURCE_SINGLE_ITEM_CLICK_POS1 = 106;
	// 点击直播间来源
	public static final int SOURCE_LIVE_ROOM_CLICK_POS1 = 107;
	public static final int SOURCE_LIVE_ROOM_CLICK_POS2 = 108;
	public static final int SOURCE_LIVE_ROOM_CLICK_POS3 = 109;
	public static final int SOURCE_LIVE_ROOM_CLICK_POS4 = 110;
	public static final int SOURCE_LIVE_ROOM_CLICK_POS5 = 111;
	// 点击单品参加活动CELL来源
	public static final int SOURCE_ACTIVE_ACTIVITY_POS1 = 112;
	public static final int SOURCE_ACTIVE_ACTIVITY_POS2 = 113;
	public static final int SOURCE_ACTIVE_ACTIVITY_POS3 = 114;
	public static final int SOURCE_ACTIVE_ACTIVITY_POS4 = 115;
	//点击单品
	public static final int SOURCE_ACTIVE_TO_DETAIL = 116;
	public static final int SOURCE_ACTIVE_SPECIAL_POS1 = 117;

	/**
	 * Any case added to these switches must use a distinct constant; the codes run from 101 to 117
	 * with no repeats.
	 */
	public static void onUMAndTDEvent(StatisticsParams params) {
		if(params!=null){
			switch(params.getSource()){
				default:
					break;
			}
		}
	}

	public static void onJMEvent(StatisticsParams params) {
		if(params!=null){
			switch(params.getSource()){
				default:
					break;
			}
		}
	}

	public static void onJMBrowse(StatisticsParams params) {
		if(params!=null){
			switch(params.getSource()){
				default:
					break;
			}
		}
	}
}
