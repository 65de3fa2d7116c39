/*
 * Handles taps on the sort options of the popularity popup. While the empty-filter page is
 * showing, a tap only closes the popup. Otherwise it resets the search and refresh flags and sends
 * a new goods request with the sort key of the tapped option. It then records that key in
 * mSortCondition, copies the option's label to the sort button and closes the popup.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.statistics.Statistics;

public class SortOptionClickListener4 implements OnClickListener
{
	final SpecialTimeSaleActivity activity;
	
	public SortOptionClickListener4(SpecialTimeSaleActivity mainActivity)
	{
		activity = mainActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		// The null check is needed because the empty page field may still be unset; without it,
		// getVisibility would throw.
		if ((activity.mSptFilterFilterEmptyLayout != null) && (activity.mSptFilterFilterEmptyLayout.getVisibility() == View.VISIBLE))
		{
			activity.mPopularityPopWindow.dismiss();
		}else
		{
			// Starts empty, so a view whose id matches no case sends no request and sets the sort
			// button to an empty label.
			String _selected = "";
			activity.mIsSearchRequest = false;
			activity.isRefreshForClick = false;
			activity.isClickRreshBtn = false;
			switch (v.getId()) {
				case R.id.sort_popularity:
					Statistics.onEvent(activity, "今日团购", "选择排序方式", "排序方式", "人气降序");
					// Each case sends its sort key as the third argument, with null for the first
					// two. The keys are popular_desc, price, price_desc, buyer_number_desc and
					// discount.
					activity.sendSpecialTimeGoodsRequest(null, null, "popular_desc", false, true);
					_selected = (String) ((TextView) v.findViewById(R.id.product_popularity)).getText();
					activity.mSortCondition = "popular_desc";
					break;
	
				case R.id.sort_price:
					Statistics.onEvent(activity, "今日团购", "选择排序方式", "排序方式", "价格升序");
					activity.sendSpecialTimeGoodsRequest(null, null, "price", false, true);
					_selected = (String) ((TextView) v.findViewById(R.id.product_price)).getText(); 
					activity.mSortCondition = "price";
					break;
	
				case R.id.sort_price_desc:
					Statistics.onEvent(activity, "今日团购", "选择排序方式", "排序方式", "价格降序");
					activity.sendSpecialTimeGoodsRequest(null, null, "price_desc", false, true);
					_selected = (String) ((TextView) v.findViewById(R.id.product_price_desc)).getText();
					activity.mSortCondition = "price_desc";
					break;
	
				case R.id.sort_buyer_number_desc:
					Statistics.onEvent(activity, "今日团购", "选择排序方式", "排序方式", "销量降序");
					activity.sendSpecialTimeGoodsRequest(null, null, "buyer_number_desc", false, true);
					_selected = (String) ((TextView) v.findViewById(R.id.product_buyer_number_desc)).getText();
					activity.mSortCondition = "buyer_number_desc";
					break;
	
				case R.id.sort_discount_parcent:
					Statistics.onEvent(activity, "今日团购", "选择排序方式", "排序方式", "折扣升序");
					activity.sendSpecialTimeGoodsRequest(null, null, "discount", false, true);
					_selected = (String) ((TextView) v.findViewById(R.id.product_discount_parcent)).getText();
					activity.mSortCondition = "discount";
					break;
			}
			activity.mPopularityBtn.setText(_selected);
			activity.mPopularityPopWindow.dismiss();
		}
	}
}
