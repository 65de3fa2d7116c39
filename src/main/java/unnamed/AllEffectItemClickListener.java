/*
 * Handles a pick in the full effect list. Unlike the brand and category handlers, it neither
 * resets isClickRreshBtn nor stores a pop item. On the filtering path it calls filterSPTPage with
 * kind "3", shows the effect name on the effect button and resets the brand, category and sort
 * buttons to their default labels. Items without isSpecialTime show the empty-filter page, with a
 * retry tied to activity.currentId.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class AllEffectItemClickListener implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	
	public AllEffectItemClickListener(SpecialTimeSaleActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.mIsDumyRefresh = false;
		activity.currentId = position;
		Statistics.onEvent(activity, "今日团购", "功效筛选", activity.mAllEffectDataList.get(position).typeName);
		if (!activity.mAllEffectDataList.get(position).isSpecialTime)
		{
			// The layout is looked up again and stored on the activity before use, so the field
			// holds this view for later checks such as the sort listener's visibility test.
			activity.mSptFilterFilterEmptyLayout = (RelativeLayout)activity.findViewById(R.id.spt_filter_filter_empty_page);
			activity.mSptFilterFilterEmptyLayout.setVisibility(View.VISIBLE);
			TextView retryBtn = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_retry_btn);
			TextView effectTitle = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_title);
			effectTitle.setText(activity.mAllEffectDataList.get(position).typeName);
			retryBtn.setOnClickListener(new AllEffectRetryClickListener(this));
		}else
		{
			activity.filterSPTPage("3", activity.mAllEffectDataList.get(position).typeId, activity.mAllEffectDataList.get(position).typeName, false);
			activity.mAllEffectBtn.setText(activity.mAllEffectDataList.get(position).typeName);
			activity.mAllBrandBtn.setText("全部品牌");
			activity.mAllCategroyBtn.setText("全部分类");
			activity.mPopularityBtn.setText("人气最高");
		}
		activity.mAllEffectPopWindow.dismiss();
	}
}
