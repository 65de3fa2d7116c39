/*
 * A ListView that ignores the height its parent offers and always measures with a very large
 * AT_MOST bound, so it sizes itself to its rows rather than to the space given.
 */
package com.jm.android.buyflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WapContentListView extends ListView {

	/**
	 * Integer.MAX_VALUE >> 2 keeps the size within the 30 bits MeasureSpec leaves for sizes,
	 * because its top two bits hold the mode.
	 */
	private int heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

	public WapContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WapContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WapContentListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parameter is shadowed by the field, so the parent's height spec is discarded here.
		super.onMeasure(widthMeasureSpec, this.heightMeasureSpec);
	}

}
