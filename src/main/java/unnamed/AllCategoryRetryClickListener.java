/*
 * Retry button on the empty-filter page: calls filterCategory with an empty first argument and the
 * id and name of the sub-category at activity.currentId.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class AllCategoryRetryClickListener implements OnClickListener
{
	final AllCategoryItemClickListener owner;
	
	AllCategoryRetryClickListener(AllCategoryItemClickListener mainListener)
	{
		owner = mainListener;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.filterCategory("", owner.activity.mSubCategoryDataList.get(owner.activity.currentId).typeId, owner.activity.mSubCategoryDataList.get(owner.activity.currentId).typeName);
	}
}
