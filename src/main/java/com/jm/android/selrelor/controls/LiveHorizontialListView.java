/*
 * Lays out the children of a horizontal list edge to edge, starting at a scroll offset, in place
 * of the base view's item positioning. Each call adds the scroll delta to the inherited display
 * offset. It then places the children in order along the top, each at its measured width and
 * height.
 */
package com.jm.android.selrelor.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.selrelor.baselib.tools.ScreenUtils;

public class LiveHorizontialListView extends HorizontialListView
{
	public LiveHorizontialListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void positionItems(int dx)
	{
		// With no children the delta is not added to the offset, so a dx passed while the list is
		// empty is dropped.
		if (getChildCount() > 0)
		{
			int count = getChildCount();
			int remainingWidth = 0;
			int width = ScreenUtils.getScreenWidth(getContext());
			for (int index = 0; index < count; index++)
			{
				remainingWidth += getChildAt(index).getMeasuredWidth();
			}
			float separation = (float) (width - remainingWidth) / (float) (count + 1);
			// The delta builds up in the inherited offset, so each call moves the whole row
			// further; a positive dx shifts the children right.
			mDisplayOffset += dx;

			int left = mDisplayOffset;
			for (int index = 0; index < count; index++)
			{
				View child = getChildAt(index);
				float childWidth = child.getMeasuredWidth();
				if (remainingWidth < width)
				{
					child.layout((int) left, 0, (int) (left + childWidth), child.getMeasuredHeight());
					left += childWidth;
				}
				else
				{
					child.layout((int) left, 0, (int) (left + childWidth), child.getMeasuredHeight());
					left += childWidth;
				}
			}
		}
	}

}
