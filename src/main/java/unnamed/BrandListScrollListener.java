/*
 * Keeps the side index of brand codes in step with the brand list while the user scrolls.
 * onScrollStateChanged sets isScrolling for touch scrolls and flings and clears it otherwise.
 * onScroll acts only while that flag is set and the list has data: it maps the charCode of the
 * first visible brand to an index position and highlights it.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.tools.SPTUtils;

public class BrandListScrollListener implements OnScrollListener
{
	final SpecialTimeSaleActivity activity;
	final TypeAdapter sideIndexController;
	/**
	 * True only from a touch-scroll or fling state until the next idle or other state; onScroll
	 * does nothing while it is false.
	 */
	private boolean isScrolling;
	
	public BrandListScrollListener(SpecialTimeSaleActivity mainActivity, TypeAdapter brandFilterController)
	{
		activity = mainActivity;
		sideIndexController = brandFilterController;
		isScrolling = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (isScrolling && (activity.mSubBrandDataList.size()> 0))
		{
			int brandIndex = SPTUtils.getBrandListPosition(activity.mSubBrandDataList.get(firstVisibleItem).charCode);
			if(activity.mBrandCodeIndex != brandIndex){
				activity.mBrandCodeIndex = brandIndex;
				sideIndexController.setSelectedPosition(activity.mBrandCodeIndex);
			}
			else{
				activity.mBrandCodeIndex = -1;
			}
			sideIndexController.setSelectedPosition(brandIndex);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			case OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			break;
			
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case OnScrollListener.SCROLL_STATE_FLING:
				isScrolling = true;
			break;

			default:
			isScrolling = false;
			break;
		}
	}
}
