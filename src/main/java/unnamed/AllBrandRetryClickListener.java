/*
 * Retry button on the empty-filter page: re-runs filterBrand for the brand at activity.currentId,
 * the position stored by the brand list click that installed this listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class AllBrandRetryClickListener implements OnClickListener
{
	final AllBrandItemClickListener owner;
	
	AllBrandRetryClickListener(AllBrandItemClickListener mainListener)
	{
		owner = mainListener;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.filterBrand(owner.activity.mSubBrandDataList.get(owner.activity.currentId).typeId, owner.activity.mSubBrandDataList.get(owner.activity.currentId).typeName);
	}
}
