/*
 * Vertical scroll view that reports scroll changes to an optional listener. It gives up gestures
 * that have moved more sideways than up or down, so horizontal children can handle them. It also
 * swallows IllegalStateException during touch dispatch and always reports the event as consumed.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SelreLorScrollView extends ScrollView
{
	public interface ScrollViewListener
	{
		void onScrollChanged(int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener mScrollViewListener;

	public SelreLorScrollView(Context context)
	{
		super(context);
	}

	public SelreLorScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SelreLorScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setScrollViewListener(ScrollViewListener listener)
	{
		mScrollViewListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy)
	{
		super.onScrollChanged(x, y, oldx, oldy);
		if (mScrollViewListener != null)
		{
			mScrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
	}
	
	/**
	 * 滑动冲突解决
	 */
	private float m_xDistance, m_yDistance, m_xLast, m_yLast;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The distances are totals over the whole gesture and are reset on each down event.
			m_xDistance = m_yDistance = 0f;
			m_xLast = ev.getX();
			m_yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			final float curX = ev.getX();
			final float curY = ev.getY();

			m_xDistance += Math.abs(curX - m_xLast);
			m_yDistance += Math.abs(curY - m_yLast);
			m_xLast = curX;
			m_yLast = curY;

			// Once total horizontal travel exceeds vertical travel, returning false leaves the
			// move to the children; for example, 30 px across against 10 px down is not
			// intercepted.
			if (m_xDistance > m_yDistance)
			{
				return false;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
	
	private boolean hidden = false;
	
	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try{
	        super.dispatchTouchEvent(ev);
		} catch ( IllegalStateException ex ) {}		
		// True is returned even when dispatch threw, so this view keeps receiving the rest of the
		// gesture.
		return true;
	}

}
