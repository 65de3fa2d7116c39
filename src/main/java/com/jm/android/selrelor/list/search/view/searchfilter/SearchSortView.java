/*
 * A horizontal bar that lays out SearchSortTab children in equal-width slots and reports its own
 * height to a HeightListener. addTab makes the bar visible, show and hide push 40dp or 0 to the
 * listener, and resetOtherTabs resets every tab except the clicked one and the filter tab.
 */
package com.jm.android.selrelor.list.search.view.searchfilter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.jm.android.selrelor.list.view.baseview.JMLinerLayout;
import com.jm.android.selrelor.tools.ViewUtils;
import com.jm.android.jumeisdk.Logger;

public class SearchSortView extends JMLinerLayout {

	/**
	 * 默认高度为0
	 */
	private int currentHeight = 0;
	
	/**
	 * 排序条高度变化的监听器
	 */
	private HeightListener sortListener;

	public SearchSortView(Context context) {
		this(context, null, -1);
	}

	public SearchSortView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public SearchSortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置排序条高度变化的监听器
	 */
	public void setSortListener(HeightListener listener){
		sortListener = listener;
	}
	
	/**
	 * 添加tab到排序条中
	 */
	public void addTab(SearchSortTab tab){
		// A width of 0 with weight 1 gives each tab an equal share of the bar; with four tabs,
		// each takes a quarter.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						0, LayoutParams.WRAP_CONTENT);
					lp.weight = 1.0f;
				addView(tab,lp);
		// Adding a tab to a hidden bar shows the bar, which also reports the 40dp height.
		if(!isVisible()){
			show();
		}
	}
	
	/**
	 * 重置除点击的tab和筛选tab以外所有tab的状态
	 */
	public void resetOtherTabs(SearchSortTab clicker) {
		Logger.getInstance().log("SearchSortView --> ", clicker.getTitleText());
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child is cast to SearchSortTab, so only tabs may be added to this layout.
			SearchSortTab tab = (SearchSortTab) getChildAt(i);
			if (tab != clicker) {
				// Tabs are matched by their title text, so a tab whose title equals this literal
				// is never reset here.
				if(!TextUtils.equals("筛选", tab.getTitleText())){
					tab.resetTab();
				}
			}
		}
	}

	@Override
	public void hide() {
		super.hide();
		// currentHeight follows visibility, so the listener receives 0 while the bar is hidden.
		currentHeight = 0;
		if(sortListener != null){
			sortListener.onHeightChanged(currentHeight);
		}
	}
	
	@Override
	public void show() {
		super.show();
		currentHeight = ViewUtils.dp2px(40);
		if(sortListener != null){
			sortListener.onHeightChanged(currentHeight);
		}
	}
}
