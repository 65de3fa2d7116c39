/*
 * Retry button on the empty-filter page: re-runs filterEffect with the id and name from
 * mHotEffectDataList at activity.currentId, as set by HotEffectItemClickListener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class HotEffectRetryClickListener implements OnClickListener
{
	final HotEffectItemClickListener owner;

	HotEffectRetryClickListener(HotEffectItemClickListener mainListener)
	{
		owner = mainListener;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.activity.filterEffect(owner.activity.mHotEffectDataList.get(owner.activity.currentId).typeId, owner.activity.mHotEffectDataList.get(owner.activity.currentId).typeName);
	}
}
