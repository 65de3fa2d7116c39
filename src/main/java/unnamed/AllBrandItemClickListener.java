/*
 * Handles a pick in the brand popup list of the special-time sale screen. The picked position
 * indexes mSubBrandDataList and is stored in activity.currentId, which AllBrandRetryClickListener
 * later reads. Items without isSpecialTime show the empty-filter page with a retry button. Other
 * items run filterSPTPage with kind "1" and record the choice as the brand pop item. Either way
 * the popup is dismissed last.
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

public class AllBrandItemClickListener implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	
	public AllBrandItemClickListener(SpecialTimeSaleActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The flags are reset before branching. mIsDumyRefresh goes back to true only on the
		// filtering path, and only when ChoseTypeAndID reports that not all deals are shown.
		activity.mIsDumyRefresh = false;
		activity.currentId = position;
		activity.isClickRreshBtn = false;
		activity.mAllBrandBtn.setText(activity.mSubBrandDataList.get(position).typeName);
		Statistics.onEvent(activity, "今日团购", "品牌筛选", activity.mSubBrandDataList.get(position).typeName);
		
		if (!activity.mSubBrandDataList.get(position).isSpecialTime)
		{
			activity.mSptFilterFilterEmptyLayout.setVisibility(View.VISIBLE);
			TextView retryBtn = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_retry_btn);
			TextView brandTitle = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_title);
			brandTitle.setText(activity.mSubBrandDataList.get(position).typeName);
			retryBtn.setOnClickListener(new AllBrandRetryClickListener(this));
		}else
		{
			activity.filterSPTPage("1", activity.mSubBrandDataList.get(position).typeId, activity.mSubBrandDataList.get(position).typeName, false);
			if (!ChoseTypeAndID.getInstance().isAllDeal())
			{
				activity.mIsDumyRefresh = true;
			}
			activity.mPopularityBtn.setText("人气最高");
			
			// A label kind that is already set is kept; BRAND is used only when none is set yet.
			if (activity.mCurrentLabelKind == null)
			{
				activity.mCurrentLabelKind = SearchLabelType.BRAND;
			}
			
			if (activity.mBrandSpecialTimePopItem == null)
			{
				activity.mBrandSpecialTimePopItem = new CurrencyType();
			}
			activity.mBrandSpecialTimePopItem.typeId 	= activity.mSubBrandDataList.get(position).typeId;
			activity.mBrandSpecialTimePopItem.typeName	= activity.mSubBrandDataList.get(position).typeName;
		}
		activity.mAllBrandPopWindow.dismiss();
	}
}
