/*
 * Pull-down refresh listener for the deal list, which either fakes a refresh or resets the filters
 * and requests the list again.
 */
package unnamed;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.controls.PullDownViewForSearch.OnRefreshListener;
import com.jm.android.selrelor.handler.ChoseTypeAndID;

/**
 * 下拉刷新
 */
public class PullDownRefreshListener implements OnRefreshListener {
	final SpecialTimeSaleActivity activity;

	public PullDownRefreshListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// In dummy mode no request is made; message 3 is posted after 1500 ms instead.
		if (activity.mIsDumyRefresh) {
			activity.mSpecialTimeHandler.sendEmptyMessageDelayed(3, 1500);
		} else {
			// A real refresh resets the activity to type 1, id 0, a non-search request and the
			// all-types selection. It then requests the list with a null page and the current sort
			// status.
			activity.isRefreshForClick = false;
			activity.currentType = 1;
			activity.currentId = 0;
			activity.mIsSearchRequest = false;
			ChoseTypeAndID.getInstance().selectedTypeName = null;
			ChoseTypeAndID.getInstance().selectedTypeId = null;
			ChoseTypeAndID.getInstance().selectedLabel = null;
			ChoseTypeAndID.getInstance().set("0", "0");
			activity.sendSpecialTimeGoodsRequest(null, null, activity.getSortStatus(activity.curPageNo, false), false, false);
			activity.isClickRreshBtn = true;
		}
	}
}
