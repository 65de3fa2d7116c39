/*
 * Handles a tap on the side index of brand codes. The tapped code is read from mBrandArray, logged
 * and mapped by SPTUtils to a row of mSubBrandDataList. The brand list then jumps to that row
 * while the index highlights the tapped entry.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.selrelor.tools.SPTUtils;

public class BrandFilterItemClickListener2 implements OnItemClickListener
{
	final SpecialTimeSaleActivity activity;
	final TypeAdapter sideIndexController;
	
	public BrandFilterItemClickListener2(SpecialTimeSaleActivity mainActivity, TypeAdapter brandFilterController)
	{
		activity = mainActivity;
		sideIndexController = brandFilterController;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// The click position counts entries of mBrandArray, not rows of the brand list, hence the
		// conversion through SPTUtils.
		String _brandCode = activity.mBrandArray[position];
		Statistics.onEvent(activity, "今日团购", "品牌筛选", _brandCode);
		int brandPos = SPTUtils.getSubBrandListPosition(_brandCode, activity.mSubBrandDataList);
		activity.mSubBrandListView.setSelection(brandPos);
		sideIndexController.setSelectedPosition(position);
	}
}
