/*
 * LinearLayout that stretches each added child to fill it, keeps a reference to that child, and
 * reports two fixed heights converted from dp to pixels.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.jumeisdk.LoginHelper;

public class HeaderView extends LinearLayout {

	public HeaderView(Context context) {
		super(context);
	}
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View view = null;
	public View getView() {
		return view;
	}
	
	/**
	 * Only this one-argument overload records the child, so a later call replaces the stored view.
	 */
	@Override
	public void addView(View child) {
		super.addView(child, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		view = child;
	}
	
	/**
	 * The 100 dp is fixed and does not depend on the child's measured size.
	 */
	public int getRealeasHeight() {
		int height = LoginHelper.dip2px(getContext(), 100.0F);
		return height;
	}
	
	public int getElasticHeight() {
		int height = LoginHelper.dip2px(getContext(), 405.0F);
		return height;
	}
	
}
