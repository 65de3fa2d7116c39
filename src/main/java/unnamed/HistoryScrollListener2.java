package unnamed;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.jm.android.selrelor.HistorySearchActivity;

public class HistoryScrollListener2 implements OnScrollListener {

	final HistorySearchActivity	activity;

	public HistoryScrollListener2(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView listView, int start, int offset, int total) {
		// 滚动到底部且还有下一页时加载下一页
		if (start + offset == total && HistorySearchActivity.getTotalCount(this.activity) != 0
				&& HistorySearchActivity.getPageNumber(this.activity) < HistorySearchActivity.getTotalCount(this.activity)) {
			// needsRefresh lets one request through. It is cleared here, so further bottom scrolls
			// return early until it is set true again.
			if (this.activity.needsRefresh) {
				this.activity.needsRefresh = false;
			} else {
				return;
			}

			HistorySearchActivity.addPageNumber(this.activity, 1);
			this.activity.requestList();

			// On the last page, e.g. page 3 of 3, paging stops and the footer is hidden.
			if (HistorySearchActivity.getPageNumber(this.activity) == HistorySearchActivity.getTotalCount(this.activity)) {
				this.activity.needsRefresh = false;
				this.activity.pullDownView.showFooterView(false);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int state) {
	}
}
