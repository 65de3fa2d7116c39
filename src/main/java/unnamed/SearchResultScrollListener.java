/*
 * Loads the next page of search results when the list reaches its end. It checks the activity's
 * flags, marks a load as in progress, then asks the activity for the next page with its current
 * filters.
 */
package unnamed;

import android.widget.AbsListView;

import com.jm.android.selrelor.SearchResultActivity;
import com.jm.android.selrelor.tools.SelreLorLogMng;

/**
 * 滚动监听器 实现AbsListView.OnScrollListener
 * 
 */
public class SearchResultScrollListener implements AbsListView.OnScrollListener {

	/**
	 * 外部类引用
	 */
	final SearchResultActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param actvt
	 */
	public SearchResultScrollListener(SearchResultActivity actvt) {
		activity = actvt;
	}

	// 滚动
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 数据为空或表尾不可见，退出
		if (activity.goodsList == null
				|| firstVisibleItem + visibleItemCount != totalItemCount) {
			// Example: with total 20, first 12 and visible 8, the sum is 20, so the code goes on;
			// with first 11 it returns.
			return;
		}

		// 如果正在加载或未能加载到下一页内容，退出
		if (!(activity.hasData)
				|| !(activity.hasGoods)) {
			return;
		}

		activity.isAppendOnly = true;
		// Cleared before loading, so later scroll callbacks at the end start no second load until
		// hasData is true again.
		activity.hasData = false;

		// Example: pageCount "5" and pageCounter 2 load page "3"; once the two are equal nothing
		// loads. Any exception, such as from a non-numeric pageCount, ends the call and leaves the
		// flags as set above.
		try {
			// 当前页码小于总页数时继续加载更多
			if (Integer.parseInt(activity.resultHandler.pageCount) > activity.pageCounter) {
				// 更新已加载数目
				activity.loadedCount += 20;
				// 页码加1
				activity.pageCounter++;

				SelreLorLogMng.getInstance().e(
						"pageIndex",
						"" + activity.pageCounter);

				activity.loadGoods(activity.getSortValue(activity.sortIndex, true), ""
						+ activity.pageCounter,
						activity.pageSize,
						activity.brandId,
						activity.categoryId,
						activity.effectId,
						activity.typeId,
						activity.sortType);
			}
		} catch (Exception e) {
		}
	}

	// 滚动状态切换
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
