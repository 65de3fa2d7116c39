/*
 * Retry button on the empty-filter page: re-runs filterEffect with the id and name from
 * mAllEffectDataList at activity.currentId, as set by AllEffectItemClickListener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class AllEffectRetryClickListener implements OnClickListener
{
	final AllEffectItemClickListener owner;
	
	AllEffectRetryClickListener(AllEffectItemClickListener mainListener)
	{
		owner = mainListener;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.filterEffect(owner.activity.mAllEffectDataList.get(owner.activity.currentId).typeId, owner.activity.mAllEffectDataList.get(owner.activity.currentId).typeName);
	}
}
