/*
 * Handles a tap in the top-level category list. It marks the row as checked, replaces the
 * sub-category data with that category's sub_categories and lets the activity check labels for
 * them. It then highlights the row in the side index, refreshes the sub-category adapter and logs
 * the category name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class CategoryListItemClickListener implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	final TypeAdapter sideIndexController;
	final FilterTypeAdapter categoryAdapter;
	
	public CategoryListItemClickListener(SpecialTimeSaleActivity mainActivity, TypeAdapter categoryFilterController, FilterTypeAdapter categoryFilterAdapter)
	{
		activity = mainActivity;
		sideIndexController = categoryFilterController;
		categoryAdapter = categoryFilterAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		activity.mCategoryListView.setItemChecked(position, true);
		// Clearing first means rows from a previously tapped category never remain alongside the
		// new ones.
		activity.mSubCategoryDataList.clear();
		activity.mSubCategoryDataList.addAll(activity.mCategoryDataList.get(position).sub_categories);
		activity.checkCategoryLabel(activity.mCategoryDataList.get(position).sub_categories);
		sideIndexController.setSelectedPosition(position);
		categoryAdapter.notifyDataSetChanged();
		Statistics.onEvent(activity, "今日团购", "分类筛选", activity.mCategoryDataList.get(position).typeName);
	}
}
