/*
 * Scroll listener that loads the next page of the activity's deal list when the last item comes
 * into view. activity.isRefreshListTmp acts as a gate: starting a load clears it, so later scroll
 * callbacks do nothing until it is set again elsewhere. page and pageCount are held as strings and
 * parsed on every check.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.SpecialTimeSaleActivity;
import com.jm.android.selrelor.handler.ChoseTypeAndID;
import com.jm.android.selrelor.tools.SelreLorLogMng;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final SpecialTimeSaleActivity activity;

	public LoadMoreScrollListener(SpecialTimeSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This is true when the visible window reaches the end, for example first item 12 plus 8
		// visible equals a total of 20.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (activity.isRefreshListTmp) {
				try {
					// While pages remain, the type selection is reset to all ("0", "0") and a
					// normal sort request goes out for page + 1. For example, page "2" of "5"
					// requests "3".
					if (Integer.parseInt(activity.page) < Integer.parseInt(activity.pageCount)) {
						int pageNow = Integer.parseInt(activity.page) + 1;

						SelreLorLogMng.getInstance().i("TAG", "pageNow ---fdfsdfsa----- " + pageNow + "-------" + activity.page + "--->" + activity.pageCount);
						activity.mIsSearchRequest = false;// 执行普通Sort
						ChoseTypeAndID.getInstance().selectedTypeName = null;
						ChoseTypeAndID.getInstance().selectedTypeId = null;
						ChoseTypeAndID.getInstance().selectedLabel = null;
						ChoseTypeAndID.getInstance().set("0", "0");
						activity.sendSpecialTimeGoodsRequest("" + pageNow, null, activity.mSortCondition, false, true);
						activity.isRefreshForClick = true;
						activity.isRefreshListTmp = false;
					} else {
                        // On the last page the listener detaches itself, the pull-down footer is
                        // removed and the watch-history footer is taken off the list.
                        activity.specialTimeListView.setOnScrollListener(null);
						activity.pullDownView.mRemoveFootView();
                        activity.isClickRreshBtn = false;
						if (activity.currentId == 0 && ChoseTypeAndID.getInstance().isAllDeal()) {
                            activity.specialTimeListView.removeFooterView(activity.wathcHistoryView);
						} else {
                            activity.specialTimeListView.removeFooterView(activity.wathcHistoryView);
						}
					}
				} catch (Exception e) {
					// A non-numeric page or pageCount, or any other failure in the block, is only
					// logged.
					SelreLorLogMng.getInstance().i("SpecialTimeSaleActivity", e.toString());
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
