/*
 * Adjusts pop-up sizing. One method styles and opens an AutoCompleteTextView drop-down so it
 * matches a reference view's width. The other works out how tall a pop-up list should be from its
 * adapter's item count, capped at a fixed maximum.
 */
package com.jm.android.selrelor.tools;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.jm.android.selrelor.R;

public class SelreLorAdjustTool {

	public static void adjustAutoCompDropDownList(Activity activity,View adjustToWidth,
			AutoCompleteTextView adjustTextViewWidget) {

		// A finishing or missing activity ends the call here after logging, so showDropDown is
		// never called for it.
		if(activity == null || activity.isFinishing()){
			SelreLorLogMng.getInstance().e("SelreLorAdjustTool",
					"activity == null || activity.isFinishing(),不能showDropDown");
			return;
		}
		
		DisplayMetrics dm =new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float f = dm.density;
		// getMeasuredWidth is 0 until adjustToWidth has been measured, which would give a
		// zero-width drop-down.
		adjustTextViewWidget.setDropDownWidth(adjustToWidth.getMeasuredWidth());
		// The anchor is set by view id, so adjustToWidth needs a real id.
		adjustTextViewWidget.setDropDownAnchor(adjustToWidth.getId());
		adjustTextViewWidget.setDropDownHorizontalOffset(0);
		adjustTextViewWidget.setDropDownBackgroundResource(R.drawable.search_dropdown);
		// This lifts the list by 8 dp so it overlaps the anchor; at density 2.0 that is round(16)
		// * -1 = -16 px.
		adjustTextViewWidget.setDropDownVerticalOffset(Math.round(f * 8) * -1);
		adjustTextViewWidget.showDropDown();
	}

	/**
	 * 计算AdapterView的高度 如果AdapterView当前没有东西,则返回0 每次调用根据adapter的实时changed高度而实时改变高度
	 * 高度不超过最大高度限制height_Max
	 */
	public static float getPopupWindowheight(AdapterView v,
			int height,int divider,int lines, DisplayMetrics dm) {
		float result;
		if (v == null || v.getAdapter() == null || v.getAdapter().getCount() == 0) {
			result = 0;
		} else {
			float height_real = 0;
			// Rows are quotient plus one for any remainder: 7 items at 3 per row give 2+1=3, and 8
			// items give 2+1=3. A lines value of 0 throws ArithmeticException.
			int count = v.getAdapter().getCount() / lines + (v.getAdapter().getCount() % lines > 0 ? 1 : 0);
			// The cap is 380 scaled pixels, so it grows with the user's font scale as well as
			// density.
			float height_Max = 380 * dm.scaledDensity;
			// For example, height 40, divider 1 and 3 rows at density 2 give (40+1)*3*2 = 246 px,
			// which is below a cap of 760 at scaledDensity 2.
			height_real = (height + divider) * count * dm.density;
			result = height_real > height_Max ? height_Max : height_real;
		}
		return result;
	}

	/**
	 * 根据每项高度以及行数,计算AdapterView的高度,间距固定为1
	 */
	public static float getPopupWindowheight(AdapterView v,
			int height,int lines, DisplayMetrics dm) {
		// The divider is fixed at 1 dp, so each row counts as height+1 before the density is
		// applied.
		return getPopupWindowheight(v, height, 1, lines, dm);
	}
}
