/*
 * Handles a pick in the hot-effect list inside the effect popup, following the brand and category
 * handlers. The position goes to activity.currentId for HotEffectRetryClickListener, the effect
 * button shows the name, and the event is logged with a hot-effect prefix. Items without
 * isSpecialTime show the empty-filter page. Others call filterSPTPage with kind "3" and store the
 * choice in mEffectSpecialTimePopItem. The shared effect popup is dismissed at the end.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.statistics.Statistics;

public class HotEffectItemClickListener implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	
	public HotEffectItemClickListener(SpecialTimeSaleActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.mIsDumyRefresh = false;
		activity.isClickRreshBtn = false;
		activity.currentId = position;
		activity.mAllEffectBtn.setText(activity.mHotEffectDataList.get(position).typeName);
		// The label is prefixed with 热门功效---, so these picks are logged differently from
		// AllEffectItemClickListener's, which send the bare name under the same event.
		Statistics.onEvent(activity, "今日团购", "功效筛选","热门功效---"+activity.mHotEffectDataList.get(position).typeName);
		if (!activity.mHotEffectDataList.get(position).isSpecialTime)
		{
			activity.mSptFilterFilterEmptyLayout.setVisibility(View.VISIBLE);
			TextView retryBtn = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_retry_btn);
			TextView effectTitle = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_title);
			effectTitle.setText(activity.mHotEffectDataList.get(position).typeName);
			retryBtn.setOnClickListener(new HotEffectRetryClickListener(this));
		}else
		{
			activity.filterSPTPage("3", activity.mHotEffectDataList.get(position).typeId, activity.mHotEffectDataList.get(position).typeName, false);
			if (!ChoseTypeAndID.getInstance().isAllDeal())
			{
				activity.mIsDumyRefresh = true;
			}
			activity.mPopularityBtn.setText("人气最高");
			
			// EFFECT is used only when no label kind is set yet.
			if (activity.mCurrentLabelKind == null) {
				activity.mCurrentLabelKind = SearchLabelType.EFFECT;
			}
			
			if (activity.mEffectSpecialTimePopItem == null)
			{
				activity.mEffectSpecialTimePopItem = new CurrencyType();
			}
			activity.mEffectSpecialTimePopItem.typeId 	= activity.mHotEffectDataList.get(position).typeId;
			activity.mEffectSpecialTimePopItem.typeName	= activity.mHotEffectDataList.get(position).typeName;
		}
		activity.mAllEffectPopWindow.dismiss();
	}
}
