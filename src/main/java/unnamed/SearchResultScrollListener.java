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
			return;
		}

		// 如果正在加载或未能加载到下一页内容，退出
		if (!(SearchResultActivity.isLoaded(activity))
				|| !(activity.hasGoods)) {
			return;
		}

		SearchResultActivity.setAppendOnly(activity, true);
		activity.hasData = false;

		try {
			// 当前页码小于总页数时继续加载更多
			if (Integer.parseInt(activity.resultHandler.pageCount) > SearchResultActivity
					.getPageIndex(activity)) {
				// 更新已加载数目
				SearchResultActivity.addLoadedCount(activity, 20);
				// 页码加1
				SearchResultActivity.nextPageIndex(activity);

				SelreLorLogMng.getInstance().e(
						"pageIndex",
						"" + SearchResultActivity.getPageIndex(activity));

				activity.loadGoods(SearchResultActivity.getSortParam(activity, SearchResultActivity
						.getSortIndex(activity), true), ""
						+ SearchResultActivity.getPageIndex(activity),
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
