/*
 * ListView that, while hasScrollBar is true, measures itself tall enough for every row and ignores
 * the height its parent offers.
 */
package com.selrelor.list.listhome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {

	public boolean hasScrollBar = true;

	public MListView(Context context) {
		this(context, null);
	}

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public MListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (hasScrollBar) {
			// A MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
			// largest size that fits, and AT_MOST makes ListView add up its rows' heights.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
