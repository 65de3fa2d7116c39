package com.jm.android.selrelor.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class FixedSpeedScroller extends Scroller {

	/**
	 * Duration in milliseconds used for every scroll, whatever duration the caller asks for.
	 */
	private int scrollDuration = 1000;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	/**
	 * slowly scroll to the specified location
	 * 
	 * @param startX
	 *            begin position
	 * @param startY
	 *            begin position
	 * @param dx
	 *            represent distance
	 * @param dy
	 *            represent distance
	 * @param duration
	 *            scroll time
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// no matter what duration is, using default scrollDuration
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	/**
	 * The four-argument overload also uses scrollDuration instead of Scroller's default duration.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	/**
	 * 把这个Scroller设置到给定的ViewPager上
	 * 
	 * @param viewpager
	 *            给定ViewPager
	 */
	public void attachToViewPager(ViewPager viewpager) {
		try {
			// Replaces ViewPager's private mScroller field through reflection. If the field is
			// missing or cannot be set, the exception is only printed and the pager keeps its own
			// scroller.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(viewpager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
