/*
 * A grid layout manager fixed at two columns, laid out vertically and not reversed. Only the
 * single-context constructor is public, so callers can't choose a span count or orientation.
 */
package com.selrelor.storage.others;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

public class DefaultLayoutManager extends GridLayoutManager {
	private DefaultLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private DefaultLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	private DefaultLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public DefaultLayoutManager(Context context) {
		this(context,2,GridLayoutManager.VERTICAL,false);
	}
}
