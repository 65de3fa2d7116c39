/*
 * Lets a ListView optionally measure tall enough for all its rows: while wrapContent is true, the
 * parent's height limit is discarded; otherwise standard ListView measuring is used.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MListView extends ListView {
    /**
     * Read on each measure pass, so a change applies from the next layout.
     */
    public boolean wrapContent = true;

	public MListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public MListView(Context context) {
		this(context, null);
	}

	/** 覆盖该方法，使得ListView支持ScrollView */
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
