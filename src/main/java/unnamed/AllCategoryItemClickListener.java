/*
 * Handles a pick in the category popup list in the same way as the brand handler, but reads
 * mSubCategoryDataList, calls filterSPTPage with kind "2" and stores the choice in
 * mCategorySpecialTimePopItem. The position goes to activity.currentId for
 * AllCategoryRetryClickListener. Items without isSpecialTime open the empty-filter page instead of
 * filtering. The popup is dismissed in both cases.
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

public class AllCategoryItemClickListener implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	
	public AllCategoryItemClickListener(SpecialTimeSaleActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.mIsDumyRefresh = false;
		activity.isClickRreshBtn = false;
		activity.currentId = position;
		// The item's id and name are read once and reused for the button text, the statistics
		// event, the filter call and the stored pop item.
		CurrencyType _item = activity.mSubCategoryDataList.get(position);
		String _id = _item.typeId;
		String _name = _item.typeName;
		activity.mAllCategroyBtn.setText(_name);
		Statistics.onEvent(activity, "今日团购", "分类筛选", _name);
		
		if (!_item.isSpecialTime)
		{
			activity.mSptFilterFilterEmptyLayout.setVisibility(View.VISIBLE);
			TextView retryBtn = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_retry_btn);
			TextView brandTitle = (TextView) activity.mSptFilterFilterEmptyLayout.findViewById(R.id.spt_filter_filter_title);
			brandTitle.setText(activity.mSubCategoryDataList.get(position).typeName);
			retryBtn.setOnClickListener(new AllCategoryRetryClickListener(this));
		}else
		{
			activity.filterSPTPage("2", _id, _name, false);
			if (!ChoseTypeAndID.getInstance().isAllDeal())
			{
				activity.mIsDumyRefresh = true;
			}
			activity.mPopularityBtn.setText("人气最高");
			
			// CATEGORY is set only when no label kind exists yet, so a kind set earlier is kept.
			if(activity.mCurrentLabelKind == null){ 
				activity.mCurrentLabelKind = SearchLabelType.CATEGORY;
			}

			if(activity.mCategorySpecialTimePopItem == null){ 
				activity.mCategorySpecialTimePopItem = new CurrencyType();
			}
			activity.mCategorySpecialTimePopItem.typeId 	= _id;
			activity.mCategorySpecialTimePopItem.typeName	= _name;
		}
		
		activity.mAllCategroyPopWindow.dismiss();
	}
}
